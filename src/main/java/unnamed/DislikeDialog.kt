package unnamed

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.DislikeInfo
import com.bytedance.sdk.openadsdk.FilterWord
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract

/**
 * The app's own "not interested" dialog for a TT express ad: one row per filter word of the ad,
 * then a "why am I seeing this ad" row. Choosing a word or the prompt closes the dialog.
 */
class DislikeDialog(private val activity: Activity, private val dislikeInfo: DislikeInfo) :
    TTDislikeDialogAbstract(activity) {

    private var dislikeListener: ((FilterWord) -> Unit)? = null
    private var promptListener: (() -> Unit)? = null

    fun setDislikeListener(listener: (FilterWord) -> Unit) {
        dislikeListener = listener
    }

    fun setPromptListener(listener: () -> Unit) {
        promptListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(activity)
        list.orientation = LinearLayout.VERTICAL
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        dislikeInfo.filterWords.orEmpty().forEach { word ->
            list.addView(TextView(activity).apply {
                text = word.name
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    dislikeListener?.invoke(word)
                    dismiss()
                }
            })
        }
        list.addView(TextView(activity).apply {
            text = "为什么看到此广告"
            setPadding(padding, padding, padding, padding)
            setOnClickListener {
                promptListener?.invoke()
                dismiss()
            }
        })
        setContentView(list)
    }
}
