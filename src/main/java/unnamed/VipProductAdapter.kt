package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import com.ralbenex.accountservices.moudle.ProductData
import com.quavivo.app.R

class VipProductAdapter(private val ctx: Context, data: MutableList<ProductData>) :
    aw(data = data) {
    override fun W1(): Int {
        return x31.f(ctx, R.color.vipBack)
    }

    override fun X1(): ColorStateList {
        // The !! throws if the vipBorder color state list resolves to null.
        return x31.g(ctx, R.color.vipBorder)!!
    }

    override fun Y1(): Int {
        // The value from m12.b(4, ctx) is truncated toward zero by toInt.
        return m12.b(4, ctx).toInt()
    }

    override fun c2(): Int {
        return Color.WHITE
    }

    override fun d2(): Int {
        return 0
    }

}
