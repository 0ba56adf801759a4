/*
 * Collects a name and an ID number and enables the confirm button only when both pass local
 * checks. After a random wait of 5 to 9 seconds it saves them to the "status" preferences, which
 * CheckIdCardActivity reads. Each text change stores the field and reruns updateSubmitState, which
 * calls validateIdCard and isChineseName. A click shows a loading dialog and posts submitAuth on
 * the top bar. authType, read from the "type" extra in init, decides whether the saved record is
 * shown afterwards.
 */
package com.quamedex.ssbsqidas.kbdwry.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quamedex.ssbsqidas.kbdwry.util.PrefsHelper;
import com.quamedex.ssbsqidas.kbdwry.util.RandomUtil;
import com.quamedex.ssbsqidas.kbdwry.ad.AdActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import jzfd.ssbsqidas.kbdwry.R;

public class Authentication extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.qtv_sure)
    QMUIAlphaTextView qtv_sure;

    /**
     * Filled on the first validateIdCard call, mapping each remainder 0 to 10 to its CHECK_CHARS
     * entry.
     */
    Map<Integer, String> checkCharMap = new HashMap<>();

    //因子
    private static final Integer[] WEIGHTS = new Integer[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    //基数对应的校验位
    private static final String[] CHECK_CHARS = new String[]{"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};

    private String idNumber = "";
    private String realName = "";
    private int authType = 0;
    /**
     * The button is selected and clickable only when the name has at least 2 characters, the ID is
     * 15 or 18 characters long, and both checks pass. The length test runs first, so
     * validateIdCard never sees other lengths from here.
     */
    private void updateSubmitState() {
        if (realName.length() > 1 && (idNumber.length() == 15 || idNumber.length() == 18)) {
            if (validateIdCard(idNumber) && isChineseName(realName)) {
                qtv_sure.setSelected(true);
                qtv_sure.setClickable(true);
            } else {
                qtv_sure.setSelected(false);
                qtv_sure.setClickable(false);
            }
        } else {
            qtv_sure.setSelected(false);
            qtv_sure.setClickable(false);
        }
    }

    public static boolean isChineseName(String name) {
        // The whole string must fall in U+4E00 to U+9FA5; an empty string fails because of the +.
        return name.matches("[\\u4e00-\\u9fa5]+");
    }

    private void onBackClick(View view) {
        finish();
    }

    @OnClick({R.id.qtv_sure})
    public void onClick() {
        showLoading("身份实名认证中");
        // randomInt(5, 10) yields 5 to 9, so the delay is 5000 to 9000 ms.
        topbar.postDelayed(this::submitAuth, RandomUtil.randomInt(5, 10) * 1000L);
    }

    private void submitAuth() {
        // Left with back during the wait: nothing is saved and no screen opens.
        if (isFinishing()) return;
        hideLoading();
        PrefsHelper h = new PrefsHelper(context, "status");
        h.putString("name", realName);
        h.putString("id", idNumber);
        Toast.makeText(context, "实名认证成功", Toast.LENGTH_SHORT).show();
        // With type 0, the default, the screen stays here after saving; any other value opens
        // CheckIdCardActivity.
        if (authType != 0) {
            startActivity(new Intent(activity, CheckIdCardActivity.class));
        }
    }

    /**
     * type becomes authType in init; pass a non-zero value to show the saved record after success.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, Authentication.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public Boolean validateIdCard(String idCard) {
        // Upper-casing lets a lowercase x check character compare equal to "X".
        String tmpIdNumber = idCard.toUpperCase();
        if (idCard.length() == 15) {
            if (!idCard.matches("[0-9]{17}[0-9|x]|[0-9]{15}")) {
                System.out.println("请输入正确格式的15位身份证号码");
                return false;
            }
            String first6 = idCard.substring(0, 6);
            String last9 = idCard.substring(6, 15);
            // Inserts "19" after the first six digits, which gives a 17-character string.
            tmpIdNumber = first6.concat("19").concat(last9).toUpperCase();
        }

        //校验位
        final String checkChar = tmpIdNumber.substring(tmpIdNumber.length() - 1);

        // The first 17 characters must all be digits, so only the last one may be X.
        if (!Pattern.matches("^\\d{17}", tmpIdNumber.substring(0, 17)))
            return false;

        if (checkCharMap.isEmpty()) {
            for (int i = 0; i < CHECK_CHARS.length; i++) {
                checkCharMap.put(i, CHECK_CHARS[i]);
            }
        }

        //因子与前17位的乘机求和
        Integer sum = 0;
        char[] cs = tmpIdNumber.toCharArray();
        // Stops before the last character, which is the check character. For 18 characters that is
        // 17 products, one per WEIGHTS entry. A 15-digit number has no check character, so its
        // digits alone decide.
        for (int i = 0; i < cs.length - 1; i++) {
            sum += (WEIGHTS[i] * Character.getNumericValue(cs[i]));
        }

        // The remainder picks the expected check character. For example, a sum of 189 gives 189 %
        // 11 = 2, so the last character must be "X".
        Integer key = sum % 11;

        // A 15-character input returns true once the digit checks above pass; only an 18-character
        // input is compared with the check character.
        return idCard.length() == 15 || (checkCharMap.containsKey(key) && checkCharMap.get(key).equals(checkChar));
    }


    @Override
    protected void init() {
        authType = getIntent().getIntExtra("type", 0);
        topbar.setTitle("实名认证");
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        qtv_sure.setSelected(false);
        qtv_sure.setClickable(false);
        // Both watchers act only in afterTextChanged, copying the text into realName or idNumber
        // and then re-evaluating the button.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                realName = s.toString();
                updateSubmitState();
            }
        });
        etId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("TAG", "beforeTextChanged: " + s.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("TAG", "onTextChanged: " + s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                idNumber = s.toString();
                updateSubmitState();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication;
    }
}
