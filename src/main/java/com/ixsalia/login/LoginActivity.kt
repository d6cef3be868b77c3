/*
 * Drives the login screen: it checks typed or scanned credentials, runs a login in a main-thread
 * coroutine, and then opens the next screen. Chain flavors log in through HqLoginPresenter and
 * pick a headquarters account from stored JSON. Other flavors log in through LoginPresenter. A
 * ScanCodeController polls for credentials from screen creation until a login succeeds or the
 * activity is destroyed. Button and loading visibility are swapped around each request, so the
 * button stays hidden while a call runs.
 */
package com.ixsalia.login

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.EditText

import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil

import app.config.ShopSettings
import app.util.BitmapUtils
import app.util.StringUtils
import app.util.ToastUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixsalia.common.BaseActivity
import com.ixsalia.common.FlavorChecker
import com.ixsalia.common.base.RootApplication
import com.ixsalia.common.util.NumericUtils
import com.ixsalia.login.databinding.ActivityLoginBinding
import com.ixsalia.login.function.FunctionActivity
import com.ixsalia.login.hq.HqLoginPresenter
import com.ixsalia.login.hq.account.HqAccountSelectionActivity
import com.ixsalia.login.hq.entity.ChainAccountEntity
import com.ixsalia.login.hq.function.HqFunctionActivity

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Implements CoroutineScope by delegating to a MainScope, so every launch here starts on the main
 * thread and may touch views after the presenter call resumes.
 */
class LoginActivity : BaseActivity(), CoroutineScope {
    private var binding: ActivityLoginBinding? = null
    /**
     * Null until onCreate runs; every use goes through ?., so calls made earlier do nothing.
     */
    private var scanCodeController: ScanCodeController? = null

    private val loginPresenter by lazy { LoginPresenter() }
    private val hqLoginPresenter by lazy { HqLoginPresenter() }

    private val coroutineScope = MainScope()
    override val coroutineContext: CoroutineContext get() = coroutineScope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must be called before the content view is set, which is why it
        // comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        binding?.run {
            if (FlavorChecker.isFastFood()) {
                appName.setText(R.string.app_name)
            } else {
                appName.visibility = View.INVISIBLE
            }
            etUser.setIconDrawable(R.drawable.people)
            etPassword.setIconDrawable(R.drawable.password)
            // The callback sends scanned credentials straight into toLoginAndDownloadDb, the
            // non-chain path, whatever the flavor.
            scanCodeController = ScanCodeController(this@LoginActivity, this) {
                    user, password -> toLoginAndDownloadDb(user,password)
            }
            scanCodeController?.startPolling()
            applyBlurredBackground()
            // Called here to attach the login button's click handler, which is all this override
            // does.
            onTimeoutHook()
            // Prefill the last used phone number
            if (!StringUtils.isBlank(ShopSettings.userPhone)) {
                etUser.setText(ShopSettings.userPhone)
                // Moves focus to the password field when a phone number was prefilled.
                etPassword.requestFocus()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scanCodeController?.stopPolling()
    }

    override fun onTimeoutHook() {
        binding?.loginButton?.setOnClickListener { onLoginClick(it) }
    }

    private fun onLoginClick(view: View) {
        // Both fields are trimmed, so input made only of spaces reaches the checks as "" and is
        // rejected; the flavor decides between chain and single-store login.
        if(FlavorChecker.isChain()){
            binding?.run {
                toChainLogin(etUser.text.toString().trim(), etPassword.text.toString().trim())
            }
        }else{
            binding?.run {
                toLoginAndDownloadDb(etUser.text.toString().trim(), etPassword.text.toString().trim())
            }
        }
    }

    fun applyBlurredBackground() {
        // Decodes login_icon, passes it through BitmapUtils.padToSquare, and uses the result as
        // backgroundView's background.
        val blurredBitmap = BitmapUtils.padToSquare(BitmapFactory.decodeResource(resources, R.drawable.login_icon))
        binding?.backgroundView?.background = BitmapDrawable(resources, blurredBitmap)
    }

    private fun EditText.setIconDrawable(@DrawableRes res: Int) {
        val drawable = this@LoginActivity.resources.getDrawable(res).apply {
            // setCompoundDrawables shows nothing unless the drawable already has bounds, so a
            // fixed 50 by 50 pixel box is set first.
            setBounds(0, 0, 50, 50)
        }
        setCompoundDrawables(drawable, null, null, null)
    }

    fun showMessage(msg: String) {
        ToastUtils.showTextDefault(msg)
    }

    fun toChainLogin(user: String, password: String) {
        // Each empty-field check shows its own toast and returns before the loading view appears,
        // so the button stays usable.
        if (user == "") {
            ToastUtils.showResId(R.string.login_fail_phone_empty)
            return
        }
        if (password == "") {
            ToastUtils.showResId(R.string.login_fail_password_empty)
            return
        }
        // When offline, a toast is shown and true is returned, ending the attempt before any
        // request starts.
        if (showNetworkErrorIfOffline()) return
        // Hides the button so it cannot be tapped again until hideLoadingView runs after the
        // result.
        showLoadingView()
        launch {
            binding?.run {
                val result = hqLoginPresenter.login(etUser.text.toString().trim(), etPassword.text.toString().trim())
                if (result.lqkResponse.isSuccess) {
                    // Polling stops only on success, so a failed login leaves the scanner running.
                    scanCodeController?.stopPolling()
                    try {
                        var chainListInfo = ShopSettings.chainListInfo
                        val itemType = object : TypeToken<List<ChainAccountEntity?>?>() {}.type
                        // Parses the account list stored in ShopSettings.chainListInfo; any
                        // exception here or below sends the user to the account selection screen
                        // instead.
                        val list: List<ChainAccountEntity> = Gson().fromJson(chainListInfo, itemType)
                        // A single chain account is selected directly, otherwise the user picks one
                        if(list.isNotEmpty()&&list.size==1){
                            val chainAccountEntity =list[0]
                            ShopSettings.selectHqShopId = chainAccountEntity.id
                            // A null symbol resets currencySymbol to "", so a symbol left over
                            // from an earlier account is not kept.
                            chainAccountEntity?.symbol?.run {
                                ShopSettings.currencySymbol = this
                            } ?: run { ShopSettings.currencySymbol = "" }
                            // Only the chosen entity, not the whole list, is serialized into
                            // selectChainInfo.
                            chainListInfo = Gson().toJson(chainAccountEntity)
                            ShopSettings.selectChainInfo = chainListInfo
                            startActivity(Intent(this@LoginActivity, HqFunctionActivity::class.java))
                        }else{
                            startActivity(Intent(this@LoginActivity, HqAccountSelectionActivity::class.java))
                        }
                    } catch (e: Exception) {
                        startActivity(Intent(this@LoginActivity, HqAccountSelectionActivity::class.java))
                    }
                    // Finishes after either route, so the login screen does not stay on the back
                    // stack.
                    finish()
                } else {
                    // TextUtils.isEmpty treats null and "" alike, and both show the generic
                    // login_failed text.
                    showMessage(if (TextUtils.isEmpty(result.lqkResponse.message)) getString(R.string.login_failed) else result.lqkResponse.message)
                }
                // Also runs on success, after finish has been requested, and restores the button.
                hideLoadingView()
            }
        }
    }

    fun toLoginAndDownloadDb(user: String, password: String) {
        // Scanned credentials arrive here untrimmed, so only a truly empty string is rejected;
        // typed ones were already trimmed by onLoginClick.
        if (user == "") {
            ToastUtils.showResId(R.string.login_fail_phone_empty)
            return
        }
        if (password == "") {
            ToastUtils.showResId(R.string.login_fail_password_empty)
            return
        }
        if (showNetworkErrorIfOffline()) return
        showLoadingView()
        launch {
            binding?.run {
                // The presenter moves the request to its dispatcher; this coroutine resumes on the
                // main thread before starting FunctionActivity.
                val result = loginPresenter.toLoginAndDownloadDb(etUser.text.toString().trim(), etPassword.text.toString().trim())
                if (result.lqkResponse.isSuccess) {
                    scanCodeController?.stopPolling()
                    startActivity(Intent(this@LoginActivity, FunctionActivity::class.java))
                    finish()
                } else {
                    showMessage(if (TextUtils.isEmpty(result.lqkResponse.message)) getString(R.string.login_failed) else result.lqkResponse.message)
                }
                hideLoadingView()
            }
        }
    }

    private fun hideLoadingView() {
        binding?.run {
            loginButton.visibility = View.VISIBLE
            loadingView.visibility = View.GONE
        }
    }

    private fun showLoadingView() {
        binding?.run {
            loginButton.visibility = View.GONE
            loadingView.visibility = View.VISIBLE
        }
    }

    private fun showNetworkErrorIfOffline(): Boolean {
        // Checks connectivity through the application instance rather than this activity.
        if (!NumericUtils.isNetworkAvailable(RootApplication.getInstance())) {
            ToastUtils.showResId(R.string.please_check_network)
            return true
        }
        return false
    }
}
