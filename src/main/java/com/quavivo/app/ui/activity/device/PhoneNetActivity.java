/*
 * Shows the SIM's carrier group and the matching entry from R.array.CountryCodes for the SIM's
 * country. onCreate first checks isSimReady, then maps getSimOperatorType's result to a string
 * resource, and then looks up the code with getSimCountryCode. getSimOperatorType checks the SIM
 * again and also needs isMobileDataEnabled to report true. getNetworkOperatorType compares the
 * same code lists against the registered network instead of the SIM.
 */
package com.quavivo.app.ui.activity.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import butterknife.BindView;

import com.quavivo.app.R;
import com.quavivo.app.ui.activity.BaseToolBarActivity;

import java.lang.reflect.Method;

import androidx.annotation.NonNull;

public class PhoneNetActivity extends BaseToolBarActivity {
    @BindView(R.id.tv_operators)
    public TextView tv_operators;
    @BindView(R.id.tv_mobile_country_code)
    public TextView tv_mobile_country_code;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_net);
        setTitles(R.string.net,R.string.empty);
        setTitleSize(16);
        // When the SIM is not ready, both views keep their layout text. The switch has no case for
        // -2, so with mobile data off or undetectable the operator view also keeps its layout
        // text.
        if (isSimReady()){
            switch (getSimOperatorType()){
                case 0:
                    tv_operators.setText(R.string.other);
                    break;
                case 1:
                    tv_operators.setText(R.string.mobile_china);
                    break;
                case 2:
                    tv_operators.setText(R.string.unicom_china);
                    break;
                case 3:
                    tv_operators.setText(R.string.telecom_china);
                    break;
            }
            tv_mobile_country_code.setText(PhoneNetActivity.getSimCountryCode(this)+"");
        }
    }

    /**
     * Each CountryCodes entry must hold a comma, or item[1] throws. Its second field is trimmed
     * and compared with the SIM's upper-cased ISO code. The first field of the first match is
     * returned, or an empty string if nothing matches. For example, with a SIM ISO of "gb", an
     * entry "44,GB" yields "44".
     */
    public static String getSimCountryCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = telephonyManager.getSimCountryIso().toUpperCase();
        String currentCountryCode = "";
        String[] codes = context.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < codes.length; i++) {
            String[] item = codes[i].split(",");
            if (item[1].trim().equals(countryCode.trim())) {
                currentCountryCode = item[0];
                break;
            }
        }

        return currentCountryCode;
    }


    /**
     * 判断流量开关是否开启
     */
    public static boolean isMobileDataEnabled(Context context){
        boolean isMobileDataEnable = false;
        try{
            // Calls ConnectivityManager's non-public getMemoryDataEnabled method through
            // reflection. Any failure, such as a missing method, denied access, or a null result
            // that fails to unbox, is swallowed. The result then stays false, so callers treat an
            // unknown state as off.
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            isMobileDataEnable = (Boolean)method.invoke(cm);
        }catch (Throwable e){
        }
        return isMobileDataEnable;
    }
    /**
     * 判断手机卡是否准备好
     * @return true:已准备好
     */
    public boolean isSimReady() {

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts as ready. An absent or locked SIM, or any other state,
        // returns false.
        return tm.getSimState() == TelephonyManager.SIM_STATE_READY;

    }

    /**
     * 获取卡的运营商类型,区分是哪种类型
     * @return -1:SIM卡未就绪
     * -2:移动数据未开启
     * 0:未知类型运营商
     * 1:中国移动
     * 2:中国联通
     * 3:中国电信
     */
    public int getSimOperatorType() {

        // The SIM check runs first, so -1 takes priority over -2.
        if (!isSimReady()){
            return -1;
        }
        if (!isMobileDataEnabled(this)){
            return -2;
        }
        int type = 0;

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator returns the SIM provider's numeric MCC+MNC code. The three fixed lists
        // map it to 2, 1 or 3, matching the string resources used in onCreate's switch. Any other
        // value, including an empty one, stays 0.
        String operatorName = tm.getSimOperator();
        //联通
        if ("46001".equals(operatorName) ||
                "46006".equals(operatorName) ||
                "46009".equals(operatorName)) {
            type = 2;
            //移动
        } else if ("46000".equals(operatorName) ||
                "46002".equals(operatorName) ||
                "46004".equals(operatorName) ||
                "46007".equals(operatorName)) {
            type = 1;
            //电信
        } else if ("46003".equals(operatorName) ||
                "46005".equals(operatorName) ||
                "46011".equals(operatorName)) {
            type = 3;
        }
        return type;
    }

    /**
     * 获取网络运营商类型,区分是哪种类型
     * @return -1:SIM卡未就绪
     * 0:未知类型运营商
     * 1:中国移动
     * 2:中国联通
     * 3:中国电信
     */
    public int getNetworkOperatorType() {
        if (!isSimReady()){
            return -1;
        }
        int type = 0;

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getNetworkOperator reports the network the phone is currently registered on, which can
        // differ from the SIM's provider. There is no mobile-data check here, so this method never
        // returns -2. Its code lists must stay the same as those in getSimOperatorType.
        String operatorName = tm.getNetworkOperator();
        //联通
        if ("46001".equals(operatorName) ||
                "46006".equals(operatorName) ||
                "46009".equals(operatorName)) {
            type = 2;
            //移动
        } else if ("46000".equals(operatorName) ||
                "46002".equals(operatorName) ||
                "46004".equals(operatorName) ||
                "46007".equals(operatorName)) {
            type = 1;
            //电信
        } else if ("46003".equals(operatorName) ||
                "46005".equals(operatorName) ||
                "46011".equals(operatorName)) {
            type = 3;
        }
        return type;
    }

}
