/*
 * Shows the stored chain accounts in a list and lets the user pick one. On confirm, it saves the
 * choice to ShopSettings and opens HqFunctionActivity. onCreate wires the confirm button, then
 * builds the adapter, then loads the data. Loading runs on the activity's main coroutine scope
 * while the presenter parses the accounts off the main thread, and a waiting dialog covers the
 * load. The adapter's accountEntity is the state shared between the list and the confirm button.
 */
package com.ixsalia.login.hq.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.ShopSettings
import app.dialog.WaitingDialog
import app.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.ixsalia.common.BaseActivity
import com.ixsalia.common.base.RootApplication
import com.ixsalia.common.util.NumericUtils
import com.ixsalia.login.R
import com.ixsalia.login.databinding.ActivityAccountSelectionBinding
import com.ixsalia.login.hq.entity.ChainAccountEntity
import com.ixsalia.login.hq.function.HqFunctionActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class HqAccountSelectionActivity : BaseActivity(), CoroutineScope {
    private var binding: ActivityAccountSelectionBinding? = null
    private val scope: CoroutineScope = MainScope()
    private val functionPresenter: HqAccountSelectionPresenter by lazy { HqAccountSelectionPresenter() }
    private val waitingDialog: WaitingDialog by lazy {
        WaitingDialog(this).apply {
            setCancelable(false)
        }
    }
    /**
     * Exposes MainScope's context, so launch in this class starts coroutines on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    /**
     * Assigned in setupRecyclerView; reading it before then throws.
     */
    lateinit var confirmAdapter: HqAccountSelectAdapter


    /**
     * Returns true when the network is unavailable, after showing a toast; callers stop on true.
     */
    private fun checkNetwork(): Boolean {
        return if (!NumericUtils.isNetworkAvailable(RootApplication.getContext())) {
            ToastUtils.showResId(R.string.please_check_network)
            true
        } else {
            false
        }
    }


    private fun setupRecyclerView(binding: ActivityAccountSelectionBinding?) {
        confirmAdapter = HqAccountSelectAdapter(java.util.ArrayList())
        binding?.accountList?.layoutManager = LinearLayoutManager(applicationContext)
        binding?.accountList?.adapter = confirmAdapter
        // Any row tap resets the confirm label and clears its selected state, then passes the
        // position and entity to the adapter.
        confirmAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val item = adapter.data[position]
            if (item is ChainAccountEntity) {
                binding?.confirmGroupText?.apply {
                    text = getString(R.string.pos_crop_sure)
                    isSelected = false
                }
                confirmAdapter.select(position, item)
            }
        }
    }

    private fun loadData() {
        if (checkNetwork()) {
            return
        }
        waitingDialog.show()
        // Resumes on the main thread after the presenter's background parse, so setNewData and
        // dismiss run on the UI thread.
        launch {
            val chainAccounts: List<ChainAccountEntity> = functionPresenter.loadChainAccounts()
            confirmAdapter.setNewData(chainAccounts.toMutableList())
            waitingDialog.dismiss()
        }
    }

    private fun setupConfirmButton(binding: ActivityAccountSelectionBinding?) {
        binding?.confirmGroupText?.apply {
            // Starts selected until a row is tapped; while no account is chosen, the click
            // listener ignores taps.
            isSelected = true
            setOnClickListener {
                if (confirmAdapter.accountEntity == null) {
                    return@setOnClickListener
                }
                binding.confirmGroupText.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
                // Stores the id, the symbol (empty when null) and the whole entity serialized as
                // JSON.
                ShopSettings.instance.apply {
                    selectHqShopId = confirmAdapter.accountEntity!!.id
                    currencySymbol = confirmAdapter.accountEntity!!.symbol ?: ""
                    selectChainInfo = Gson().toJson(confirmAdapter.accountEntity!!)
                }
                startActivity(
                    Intent(
                        this@HqAccountSelectionActivity,
                        HqFunctionActivity::class.java
                    )
                )
                finish()
                // Runs after finish(), which only requests closing, so the views go back to their
                // idle state.
                binding.confirmGroupText.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_selection)
        // The adapter must exist before loadData, which calls setNewData on it. The confirm
        // listener reads the adapter only when clicked, so the button can be wired first.
        setupConfirmButton(binding)
        setupRecyclerView(binding)
        loadData()
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
