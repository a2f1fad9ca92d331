/*
 * Supplies ToolActivity with eight tool entries, each pairing a drawable with its label.
 */
package unnamed

import androidx.lifecycle.ViewModel
import com.quavivo.app.R
import com.quavivo.app.model.transmitModel.ToolBean

/** The device tools of ToolActivity, in the order its click handler expects. */
class ToolViewModel : ViewModel() {
    fun getTools(): List<ToolBean> {
        // Labels are looked up through the application context at each call, so a new list is
        // built every time getTools runs.
        val res = com.quavivo.app.App.getAppContext().resources
        return listOf(
            ToolBean(R.drawable.tool_battery, res.getString(R.string.tool_battery)),
            ToolBean(R.drawable.tool_network, res.getString(R.string.tool_network)),
            ToolBean(R.drawable.tool_device, res.getString(R.string.tool_device)),
            ToolBean(R.drawable.tool_screen, res.getString(R.string.tool_screen)),
            ToolBean(R.drawable.tool_cpu, res.getString(R.string.tool_cpu)),
            ToolBean(R.drawable.tool_ram, res.getString(R.string.tool_ram)),
            ToolBean(R.drawable.tool_storage, res.getString(R.string.tool_storage)),
            ToolBean(R.drawable.tool_speed, res.getString(R.string.tool_speed))
        )
    }
}
