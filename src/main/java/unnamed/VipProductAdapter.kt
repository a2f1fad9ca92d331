/*
 * Gives ProductAdapter its VIP styling through overridden hooks: a background colour and a border
 * ColorStateList from resources, a 4 dp size converted to pixels, white, and zero. Every resource
 * lookup uses the Context passed in at construction.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.ralbenex.accountservices.moudle.ProductData
import com.quavivo.app.R

class VipProductAdapter(private val ctx: Context, data: MutableList<ProductData>) :
    ProductAdapter(data = data) {
    override fun W1(): Int {
        return ContextCompat.getColor(ctx, R.color.vipBack)
    }

    override fun X1(): ColorStateList {
        // The !! makes a null colour state list throw here instead of passing null on.
        return ContextCompat.getColorStateList(ctx, R.color.vipBorder)!!
    }

    override fun Y1(): Int {
        // applyDimension scales 4 dp by the display density, and toInt truncates; at density 2.75
        // this gives 11 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, ctx.resources.displayMetrics).toInt()
    }

    override fun c2(): Int {
        return Color.WHITE
    }

    override fun d2(): Int {
        return 0
    }

}
