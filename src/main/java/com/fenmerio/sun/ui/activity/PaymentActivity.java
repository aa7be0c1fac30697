/*
 * Runs a payment in three stages. A button asks the server for an order through
 * ApiRequests.createPayment, and the returned PaymentData goes to PayLauncher for the chosen
 * platform. A successful launch result triggers ApiRequests.confirmPayment, whose Member reply
 * decides between a success dialog and simply closing the screen. The activity is both the
 * ApiCallback for order creation and the AuthCallback for the launch, so its two onSuccess
 * overloads serve different stages. The transaction id is kept in a field and in KeyValueStore so
 * confirmation and failure reports can use it.
 */
package com.fenmerio.sun.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.bean.Member;
import com.fenmerio.sun.bean.PaymentData;

import app.dialog.MessageDialog;

import app.net.request.ApiRequests;

import app.network.ApiCallback;

import app.ui.binding.ButtonPairBinding;

import app.util.KeyValueStore;
import app.util.ToastUtil;

import pay.PayLauncher;

import app.callback.AuthCallback;

/**支付授权*/

public class PaymentActivity extends BaseActivity<ButtonPairBinding> implements AuthCallback, ApiCallback<PaymentData> {
    /**
     * Set by saveTransId when an order is created; getTransId reloads it from KeyValueStore
     * whenever the field is empty, such as after the activity is recreated.
     */
    public String transId;

    //上报支付失败或取消
    private void reportPayFailure( String platform,  int code, String msg) {
        // The trailing null passes no callback for the report.
        ApiRequests.reportPayResult(platform,getTransId(),  code,msg, null);
    }

    /**
     * 获取流水号（内存+持久化）
     */

    private String getTransId() {
        // TextUtils.isEmpty covers both null and "", so either one triggers the persisted lookup.
        if (TextUtils.isEmpty(transId)) {
            transId = KeyValueStore.getString("transId");
        }
        return transId;
    }
    /**
     * 查询支付状态
     *
     */
    private void queryPayStatus(final String platform) {

        showLoading("状态查询中...");
        // Runs after the payment launch reports success; the server's Member answer, not the
        // launch result, decides whether the purchase counts.
        ApiRequests.confirmPayment(platform,getTransId(),new ApiCallback<Member>() {

            @Override
            public void onSuccess(Member member) {
                // The isFinishing checks in each callback stop dialog and loading changes on a
                // screen that is already closing.
                if (isFinishing()) return;
                dismissLoading();
                // A confirmed member without VIP just closes the screen with no message.
                showPurchaseResult(member.isVip());
            }

            @Override
            public void onError(int action, int code, String msg) {
                if (isFinishing()) return;
                dismissLoading();
                showMessageDialog("校验失败", msg);
            }

            @Override
            public void onProgress(int i) {
            }
        });
    }

    private void showMessageDialog(String title, String  msg){
        // Back and outside taps cannot dismiss it, so the right-hand button is the only way to
        // close it.
        MessageDialog.create(getContext())
                .setDialogTitle(title)
                .setCenteredMessage(msg)
                .setOutsideDismissible(false).setDismissible(false)
                .setLeftButton(null,  null)
                .setRightButton("确定",  null)
                .show();
    }

    private void showPurchaseResult(boolean isVip) {
        if(isVip){

           // 恭喜您成功购买会员权益
            MessageDialog.create(getContext())
                    .setDialogTitle("购买成功")
                    .setCenteredMessage("恭喜您成功购买会员权益")
                    .setOutsideDismissible(false).setDismissible(false)
                    .setLeftButton(null,  null)
                    .setRightButton("确定",  new MessageDialog.PositiveListener() {
                        @Override
                        public void onRightClick(MessageDialog dialog) {
                            dialog.dismiss();
                            // The activity closes only after the user acknowledges the success
                            // dialog.
                            finish();
                        }
                    })
                    .show();
        }else {
            finish();
        }
    }



    @Override
    public void initView(Bundle savedInstanceState) {
        binding.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons request the same amount and differ only in the platform string,
                // "wx" or "zfb".
                requestPayment("wx",1);
            }
        });
        binding.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPayment("zfb",1);
            }
        });
    }

    public final void requestPayment(String platform,long goodsMoney){
        // goodsMoney and the constant 0.1 go to the request unchanged; this activity receives the
        // order result.
        ApiRequests.createPayment(platform,goodsMoney,0.1,this);
    }

    @Override
    public ButtonPairBinding createBinding() {
        return ButtonPairBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onProgress(int i) {
        // Called during order creation to show a loading state before the server answers.
        showLoading("支付准备中...");
    }

    @Override
    public void onSuccess(PaymentData paymentData) {

        if (isFinishing()) return;
        showLoading("发起支付中...");
        //保存流水号
        saveTransId(paymentData.getTransId());
        // Passing this as the last argument routes the payment outcome to onSuccess(String,
        // String) or onFailure.
        PayLauncher.launch(this,paymentData.getPlatform(),paymentData.getTransId(),paymentData.getExtra(),this);

    }

    public void saveTransId( String transId){
        // Writes both the field and KeyValueStore so they stay in step; a later order overwrites
        // the previous id.
        this.transId=transId; KeyValueStore.putString("transId", transId);
    }

    @Override
    public void onSuccess(String platform, String authCode) {
        if (isFinishing()) return;
        //校验订单
        queryPayStatus(platform);

    }
    @Override
    public void onFailure(String platform,int code, String error) {
        if (isFinishing()) return;
        dismissLoading();

        // Code 102 is treated as cancellation, with title "支付取消" and report code 2; any other code
        // gets "支付失败" and report code 4.
        String action = code == 102 ? "支付取消" : "支付失败";
        showMessageDialog(action, error);

        int report = code == 102 ? 2 : 4;
        reportPayFailure(platform, report, error);


    }

    @Override
    public void onError(int action,int resCode, String msg) {
        if (isFinishing()) return;
        dismissLoading();
        // Errors from order creation only produce a toast and send no report.
        ToastUtil.showToastSafely(msg);
    }
}
