/*
 * Handles the confirm button of the forced-logout dialog: it dismisses the dialog, then either
 * calls App's finishAllActivities and SizeFormatter.exitApp, or hands the message to the
 * interceptor's launchSplash.
 */
package app.interceptor;

import app.dialog.MessageDialog;
import app.util.SizeFormatter;

import com.fenmerio.sun.App;

public class DialogCallback implements MessageDialog.PositiveListener{
        private final LoginRedirectInterceptor loginRedirectInterceptor;
        private final boolean postEvent;
        private final String message;
        public DialogCallback(LoginRedirectInterceptor loginRedirectInterceptor, boolean postEvent, String message) {
            this.loginRedirectInterceptor = loginRedirectInterceptor;
            this.postEvent = postEvent;
            this.message = message;
        }
        @Override
        public void onRightClick(MessageDialog dialog) {
            dialog.dismiss();
            // postEvent is true only when LoginRedirectInterceptor saw a 401. Any other 4xx code
            // passes false and takes the splash restart instead.
            if(postEvent){
                App.getInstance().finishAllActivities();
                 SizeFormatter.exitApp();
            }else{
                loginRedirectInterceptor.launchSplash(message);
            }
        }
    }
