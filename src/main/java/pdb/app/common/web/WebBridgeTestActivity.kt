/*
 * Hosts a bridge web view that loads a bundled asset page and sends it an initial call as soon as
 * the views are set up. One button calls the page's functionInJs handler again with a new id, and
 * another button loads an outside site instead. Each reply from the page is shown as a toast. The
 * toast handler is registered last, so the page can call back into native code under that name.
 */
package pdb.app.common.web

import android.os.Bundle
import com.smallbuer.jsbridge.core.BridgeWebView
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.base.ui.BaseActivity
import pdb.app.common.R
import pdb.app.common.databinding.ActivityTestWebBridgeBinding
import unnamed.IdGenerator

class WebBridgeTestActivity : BaseActivity() {

    val x = "file:///android_asset/demo.html"

    fun setupViews(){
        val r = ActivityTestWebBridgeBinding.bind(findViewById(R.id.root)!!)
        val bridgeWebView = findViewById<BridgeWebView>(R.id.bridgeWebview)!!
        // 设置加载的html页面
        bridgeWebView.loadUrl(x)
        // 第一次需要数据，直接回调
        bridgeWebView.callHandler("functionInJs", "初始传参 " + IdGenerator.newId()) {
            AppToast.show(it)
        }
        r.btnNativeToJsBridgeWebView.setOnClickListener {
            bridgeWebView.callHandler("functionInJs", "我是原生传递的参数 " + IdGenerator.newId()) {
                AppToast.show(it)
            }
        }


        // 测试shouldInterceptRequest
        r.btnTestShouldIntercept.setOnClickListener {
            bridgeWebView.loadUrl("https://www.baidu.com")
        }

        bridgeWebView.addHandlerLocal("toast", ToastBridgeHandler())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before setupViews runs, because its findViewById calls use
        // !! and would throw on a missing view.
        setContentView(R.layout.activity_test_web_bridge)
        setupViews()
    }
}
