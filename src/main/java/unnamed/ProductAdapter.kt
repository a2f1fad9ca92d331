package unnamed

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralbenex.accountservices.moudle.ProductData
import com.ralbenex.accountservices.R

/**
 * The product list of the membership page: one card per product (title, price, subtitle), one of
 * them selected. A tap selects the product and then reports it to the item click listener.
 * Subclasses give the card's colours and corner radius.
 */
open class ProductAdapter(private var data: MutableList<ProductData>) :
    RecyclerView.Adapter<ProductAdapter.ProductHolder>() {

    class ProductHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.bgas_tv_product_title)
        val price: TextView = view.findViewById(R.id.bgas_tv_product_price)
        val subtitle: TextView = view.findViewById(R.id.bgas_tv_product_subtitle)
        val normalTextColors: ColorStateList = title.textColors
    }

    private var selectedPosition = -1

    private var onItemClick: ((ProductAdapter, View, Int) -> Unit)? = null

    /** The background colour of the selected card. */
    open fun W1(): Int = Color.LTGRAY

    /** The border colour of the cards. */
    open fun X1(): ColorStateList = ColorStateList.valueOf(Color.GRAY)

    /** The corner radius of the cards, in pixels. */
    open fun Y1(): Int = 0

    /** The text colour of the selected card. */
    open fun c2(): Int = Color.BLACK

    /** The background colour of a card that is not selected. */
    open fun d2(): Int = Color.TRANSPARENT

    fun setOnItemClickListener(listener: (adapter: ProductAdapter, view: View, position: Int) -> Unit) {
        onItemClick = listener
    }

    fun getSelectedProduct(): ProductData? = data.getOrNull(selectedPosition)

    /** Replaces the products; nothing is selected afterwards. */
    fun setProducts(products: List<ProductData>) {
        data = products.toMutableList()
        selectedPosition = -1
        notifyDataSetChanged()
    }

    /** Whether there is a product other than the one at [exceptPosition] to select. */
    fun hasSelectable(exceptPosition: Int): Boolean = data.indices.any { it != exceptPosition }

    /** Selects the product at [position] (ignored when out of range). */
    fun selectFirst(position: Int) {
        if (position !in data.indices) return
        val old = selectedPosition
        selectedPosition = position
        if (old in data.indices) notifyItemChanged(old)
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductHolder =
        ProductHolder(LayoutInflater.from(parent.context).inflate(R.layout.bgas_item_product, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ProductHolder, position: Int) {
        val product = data[position]
        val selected = position == selectedPosition
        holder.title.text = product.title
        holder.price.text = product.getPrice().toString()
        holder.subtitle.text = product.subtitle
        val textColors = if (selected) ColorStateList.valueOf(c2()) else holder.normalTextColors
        holder.title.setTextColor(textColors)
        holder.price.setTextColor(textColors)
        holder.subtitle.setTextColor(textColors)
        holder.itemView.background = GradientDrawable().apply {
            setColor(if (selected) W1() else d2())
            setStroke(1, X1())
            cornerRadius = this@ProductAdapter.Y1().toFloat()
        }
        holder.itemView.setOnClickListener { view ->
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            selectFirst(pos)
            onItemClick?.invoke(this, view, pos)
        }
    }
}
