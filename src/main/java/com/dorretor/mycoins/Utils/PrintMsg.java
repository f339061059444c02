/*
 * Static helpers for logging, toasts and a two-button confirmation popup. Logs go to Log.e, tagged
 * with the context's class name, or DEBUG_LOG when no context is given. ShowToast and debugToast
 * draw a FancyToast through the CoinsApplication instance, so that application must already have
 * been created. ShowPopUp builds a CustomDialog that reports its button presses to an
 * OnClickListener.
 */
package com.dorretor.mycoins.Utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorretor.mycoins.Listeners.OnClickListener;
import com.dorretor.mycoins.Network.Constant;
import com.shashank.sony.fancytoastlib.FancyToast;

public class PrintMsg {

    /**
     * ShowToast passes these codes straight to FancyToast as its type argument, as showNetwork
     * does with WARNING.
     */
    public static int SUCCESS = 1, WARNING = 2, ERROR = 3, INFO = 4,DEFAULT=5,CONFUSING=6;

    public static void setShowLog(Context mcontext, String msg) {
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // failing.
        Log.e(mcontext != null ? mcontext.getClass().getSimpleName() : "DEBUG_LOG", "" + msg);
    }

    public static void setLog(Context mContext, String s) {
        Log.e(mContext != null ? mContext.getClass().getSimpleName() : "DEBUG_LOG", "" + s);
    }

    public static void setToast(Context mContext, String s, int debuglog) {
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }

    public static void ShowToast(String message,int Type){
        FancyToast.makeText(CoinsApplication.getInstance(),message,FancyToast.LENGTH_LONG,Type,false).show();
        setLog(null,message);
    }

    public static void debugToast(String message){
        // Shows nothing unless Constant.DEBUG is true, and unlike ShowToast it does not log.
        if(Constant.DEBUG)FancyToast.makeText(CoinsApplication.getInstance(),message,FancyToast.LENGTH_LONG,FancyToast.DEFAULT,false).show();
    }


    public static void ShowLoginActivity(Context mContext){
        Log.e("IMP_LOG","ShowLoginActivity");
    }

    public static void ShowPopUp(Context mContext,String title,String subTitle,String PostiveLabel,String NegativeLabel,OnClickListener listener) {
        final CustomDialog iOSDialog = new CustomDialog(mContext);
        iOSDialog.setTitle(title);
        iOSDialog.setSubtitle(subTitle);
        // A null label leaves the dialog's own label on that button.
        if (NegativeLabel != null) iOSDialog.setNegativeLabel(NegativeLabel);
        if (PostiveLabel != null) iOSDialog.setPositiveLabel(PostiveLabel);
        iOSDialog.setBoldPositiveLabel(true);
        // Each button closes the dialog before reporting: negative calls Failed, positive calls
        // Success, and with a null listener the dialog only closes.
        iOSDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iOSDialog.dismiss();
                if(listener!=null)listener.Failed();
            }
        });
        iOSDialog.setApkUpdate(true);
        iOSDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOSDialog.dismiss();
                if(listener!=null)listener.Success();
            }
        });
        iOSDialog.show();
    }

    /**
     * Shows a warning toast that the internet is not available
     */
    public static void showNetwork() {
        ShowToast( "Sorry Internet not Avaliable,"
                + "\nPlease check your connectivity..",WARNING);
    }

    public interface DialogOnClicklistener {
        void OnPositive();

        void OnNegative();

        void OnMore();
        void OnDone(EditText editText);
    }

}
