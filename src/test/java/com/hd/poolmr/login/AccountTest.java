/*
 * Robolectric tests of register, forgotten password, country choice and the agreement link, each
 * reached from LoginActivity. Before each test the country code is set to 86 in both prefs and
 * Constant. Form fields are filled through the inner EditText of MyEditText. Verification codes
 * are read back from LocalCloud.lastVerifyCode after tv_sms has been clicked. `click` idles the
 * main looper after each tap, so callbacks land before the next step.
 */
package com.hd.poolmr.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dlc.commonlibrary.utils.PrefUtil;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.activity.CountryActivity;
import com.hd.poolmr.activity.ForgetPwdActivity;
import com.hd.poolmr.activity.HomeActivity;
import com.hd.poolmr.activity.WebViewActivity;
import com.hd.poolmr.widget.MyEditText;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.local.LocalCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register, forgotten password, country choice and the agreement page, from Login as the app
 * joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static final String EMAIL = "bo@mail.example";

    @Before
    public void countryCode() {
        // The prefs value and Constant.countryCode are set together, so the screens and the code
        // lookups in `fill` use the same country.
        PrefUtil.getDefault().saveString("CountryCode", "86");
        Constant.countryCode = "86";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((MyEditText) activity.findViewById(id)).getEtInput().setText(text);
    }

    private static void click(Activity activity, int id) {
        // The idle lets any work posted by the click, such as SDK callbacks, finish before the
        // test asserts.
        activity.findViewById(id).performClick();
        idle();
    }

    private static RegisterActivity openRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        // Login starts Register for a result. The same intent is used to build RegisterActivity,
        // as the system would.
        Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
    }

    /** Fills the form, asks for a code and types the one the sign-in service sent. */
    private static void fill(RegisterActivity register, String account, String password, boolean agree) {
        type(register, R.id.layout_account, account);
        // Requests a code first, because lastVerifyCode can only return a code once one has been
        // sent.
        click(register, R.id.tv_sms);
        // Reads the code sent to this account under Constant.countryCode, with 1 as the last
        // argument.
        String code = LocalCloud.get().lastVerifyCode(Constant.countryCode, account, 1);
        ((EditText) register.findViewById(R.id.et_sms)).setText(code);
        type(register, R.id.layout_pwd, password);
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(agree);
    }

    private static String login(String account, String password) {
        String[] result = new String[1];
        // Signs in with country "86". The result is "ok" or the SDK's error text, and it stays
        // null if the callback did not run during the idle.
        ThingHomeSdk.getUserInstance().loginWithEmail("86", account, password, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                result[0] = "ok";
            }

            @Override
            public void onError(String code, String error) {
                result[0] = error;
            }
        });
        idle();
        return result[0];
    }

    @Test
    public void registerReturnsToLoginWhichOpensHome() {
        RegisterActivity register = openRegister();
        fill(register, EMAIL, "pool2024", true);
        click(register, R.id.btn_register);

        // A valid form finishes Register with RESULT_OK and saves the new user's sid under
        // "Session".
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals(ThingHomeSdk.getUserInstance().getUser().getSid(), PrefUtil.getDefault().getString("Session", ""));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Feeding RESULT_OK from Register back to a new LoginActivity makes it start Home.
        shadowOf(login).receiveResult(new Intent(login, RegisterActivity.class), Activity.RESULT_OK, null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerRulesRefuseTheForm() {
        RegisterActivity register = openRegister();
        fill(register, EMAIL, "pool2024", false);
        click(register, R.id.btn_register);
        // With the agreement unchecked, the agreement toast is shown even though the rest of the
        // form is valid.
        assertEquals(register.getString(R.string.Please_agree_with_the_User_Agreement_Privacy_Policy), ShadowToast.getTextOfLatestToast());

        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        // Letters only ("poolpool") gets pwd_tips, and the two-character "p1" gets pwd_simple.
        type(register, R.id.layout_pwd, "poolpool");
        click(register, R.id.btn_register);
        assertEquals(register.getString(R.string.pwd_tips), ShadowToast.getTextOfLatestToast());

        type(register, R.id.layout_pwd, "p1");
        click(register, R.id.btn_register);
        assertEquals(register.getString(R.string.pwd_simple), ShadowToast.getTextOfLatestToast());

        type(register, R.id.layout_pwd, "pool2024");
        ((EditText) register.findViewById(R.id.et_sms)).setText("");
        click(register, R.id.btn_register);
        assertEquals(register.getString(R.string.sms_tips), ShadowToast.getTextOfLatestToast());

        ((EditText) register.findViewById(R.id.et_sms)).setText("000000");
        click(register, R.id.btn_register);
        assertTrue(!register.isFinishing());
        assertNull(ThingHomeSdk.getUserInstance().getUser());
    }

    @Test
    public void phoneRegistersUnderTheChosenCountry() {
        RegisterActivity register = openRegister();
        click(register, R.id.layout_country);
        // Register starts the country picker for a result, and the picker is built from that
        // intent.
        Intent pick = shadowOf(register).getNextStartedActivityForResult().intent;
        CountryActivity countries = Robolectric.buildActivity(CountryActivity.class, pick).setup().get();
        RecyclerView list = countries.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        int germany = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only rows in view have holders, so each index is scrolled to and laid out again
            // before its holder is read.
            list.scrollToPosition(i);
            list.layout(0, 0, 1000, 10000);
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name);
            if (name.getText().toString().equals("Germany")) {
                germany = i;
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                break;
            }
        }
        assertTrue(germany >= 0);
        // Choosing a row finishes CountryActivity with result code 2, which is passed back to
        // Register together with its result intent.
        assertEquals(2, shadowOf(countries).getResultCode());
        shadowOf(register).receiveResult(pick, 2, shadowOf(countries).getResultIntent());
        // Register then shows the chosen dial code as "+49".
        assertEquals("+49", ((TextView) register.findViewById(R.id.tv_country)).getText().toString());

        type(register, R.id.layout_account, "15112345678");
        click(register, R.id.tv_sms);
        // The code is now stored under "49", not under the default 86.
        String code = LocalCloud.get().lastVerifyCode("49", "15112345678", 1);
        ((EditText) register.findViewById(R.id.et_sms)).setText(code);
        type(register, R.id.layout_pwd, "pool2024");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        click(register, R.id.btn_register);

        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // The SDK stores the mobile as country code, a dash and the number: "49-15112345678".
        assertEquals("49-15112345678", ThingHomeSdk.getUserInstance().getUser().getMobile());
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        RegisterActivity register = openRegister();
        fill(register, EMAIL, "pool2024", true);
        click(register, R.id.btn_register);
        // Signs out so that the new password is checked by a real sign-in.
        ThingHomeSdk.getUserInstance().logout(null);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget_pwd);
        Intent next = shadowOf(login).getNextStartedActivity();
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, next).setup().get();
        type(forget, R.id.layout_account, EMAIL);
        click(forget, R.id.tv_sms);
        ((EditText) forget.findViewById(R.id.et_sms)).setText(LocalCloud.get().lastVerifyCode("86", EMAIL, 3));
        type(forget, R.id.layout_pwd, "lagoon77");
        click(forget, R.id.btn_register);

        assertTrue(forget.isFinishing());
        // After the reset the new password signs in, and the old one gets the SDK's error text.
        assertEquals("ok", login(EMAIL, "lagoon77"));
        assertEquals("Incorrect account or password", login(EMAIL, "pool2024"));
    }

    @Test
    public void agreementLinkOpensThePrivacyPage() {
        RegisterActivity register = openRegister();
        TextView tips = register.findViewById(R.id.tv_checkbox);
        android.text.Spanned text = (android.text.Spanned) tips.getText();
        // Taps the first clickable span of the agreement text directly, since a span has no view
        // of its own to click.
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        links[0].onClick(tips);

        Intent page = shadowOf(register).getNextStartedActivityForResult().intent;
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page address comes from the privacy_url string and is passed as "param_url".
        assertEquals(register.getString(R.string.privacy_url), page.getStringExtra("param_url"));
        // Building WebViewActivity with that intent checks that the page screen starts.
        Robolectric.buildActivity(WebViewActivity.class, page).setup();
    }
}
