/*
 * Full-screen product search dialog. Each edit to the query field sends the whole current text to
 * the view model's searchProducts. The view model's searchResults LiveData then replaces the
 * adapter's data. Tapping a row's tv_order child view passes that row's ProductEntity to the
 * caller's showProductDetail callback. The adapter is created in onCreateView before observation
 * starts, so updateList depends on onCreateView having run first.
 */
package com.ixsalia.order.main.query

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.ixsalia.common.FlavorChecker
import com.ixsalia.common.util.ViewHelper
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.order.R
import com.ixsalia.order.databinding.DialogProductQueryBinding
import com.ixsalia.order.main.adapters.ProductQueryAdapter
import com.ixsalia.order.main.order.OrderViewModel

class ProductQueryDialog(
    private val mContext: Context,
    val viewModel: OrderViewModel,
    val showProductDetail: (ProductEntity) -> Unit
) : DialogFragment() {

    /**
     * Assigned in setupRecyclerView from onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var productQueryAdapter: ProductQueryAdapter
    private var binding: DialogProductQueryBinding? = null
    /**
     * Stays null until the first onCreateView, so showDialog can only clear it once a view has
     * been created.
     */
    private var queryEdit: EditText? = null

    /**
     * Shown by the adapter while its data is empty, sized to fill the list area.
     */
    private fun createEmptyView(): View = layoutInflater.inflate(R.layout.rv_empty, null).apply {
        this.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val textView: TextView = findViewById(R.id.tv_empty_message)
        textView.setText(R.string.pos_product_no_data)
    }

    /**
     * Any fragment already registered under the same tag is removed before showing, so repeated
     * calls do not stack copies.
     */
    fun showDialog(supportFragmentManager: FragmentManager, tag: String?) {
        val transaction = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag(tag)
        if (prev != null) {
            transaction.remove(prev)
        }
        transaction.commit()
        // Clearing the field fires afterTextChanged, which calls searchProducts with an empty
        // string.
        queryEdit?.setText("")
        super.show(supportFragmentManager, tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewHelper.setup(mContext)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate rather
        // than onCreateView.
        this.setStyle(STYLE_NO_FRAME, R.style.dialog_fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.dialog_product_query, container)
        queryEdit = rootView.findViewById(R.id.et_query_edit)
        if (FlavorChecker.isShowTitleHint) {
            val searchTipsView = rootView.findViewById<View>(R.id.tv_title_hint)
            searchTipsView?.visibility = View.VISIBLE
        } else {
            val searchTipsView = rootView.findViewById<View>(R.id.tv_title_hint)
            searchTipsView?.visibility = View.GONE
        }

        rootView.findViewById<View>(R.id.ui_titlebar_back_btn).setOnClickListener { dismiss() }
        queryEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // Also fires for programmatic changes such as the clear in showDialog, so every edit,
            // including one to empty text, starts a search.
            override fun afterTextChanged(p0: Editable?) {
                if (p0 != null) {
                    viewModel.searchProducts(p0.toString())
                }
            }
        })
        queryEdit?.let { setSearchIcon(it) }

        binding = DataBindingUtil.bind(rootView)
        // The list starts empty, so the empty view shows until the first search result arrives.
        val products = ArrayList<ProductEntity>()
        setupRecyclerView(products, binding!!)
        observeData()
        return rootView
    }

    private fun setSearchIcon(text: EditText) {
        // setCompoundDrawables draws using the drawable's own bounds, so these 50×50 pixel bounds
        // must be set first or the icon would have zero size.
        var drawable = resources.getDrawable(R.drawable.search)
        drawable.setBounds(0, 0, 50, 50)
        text.setCompoundDrawables(drawable, null, null, null)
    }

    private fun observeData() {
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed and a
        // recreated view does not add a second one.
        viewModel.searchResults.observe(viewLifecycleOwner) { products ->
            updateList(products)
        }
    }

    private fun updateList(products: List<ProductEntity>) {
        // Copies the list, so the adapter holds its own mutable list rather than the LiveData's
        // value.
        productQueryAdapter.setNewData(products.toMutableList())
    }

    private fun setupRecyclerView(
        products: List<ProductEntity>,
        binding: DialogProductQueryBinding
    ) {
        productQueryAdapter = ProductQueryAdapter(products)
        productQueryAdapter.setEmptyView(createEmptyView())
        binding.rvProducts.layoutManager = LinearLayoutManager(mContext)
        binding.rvProducts.adapter = productQueryAdapter
        productQueryAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Only clicks on the tv_order child are handled; clicks on other child ids are
                // ignored.
                if (view.id == R.id.tv_order) {
                    val productDetail = adapter.getItem(position)
                    productDetail?.let {
                        // The adapter is star-projected, so the item is type-checked before being
                        // passed on; a null item, such as one from an out-of-range position, is
                        // skipped.
                        if (it is ProductEntity) {
                            showProductDetail.invoke(it)
                        }

                    }
                }

            }
        })
    }
}
