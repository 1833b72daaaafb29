/*
 * Sign-in and registration screen with two panels in one layout, switched by two tabs. onClick
 * checks the form, then login, audienceLogin, register, phoneValidation and getMessageCode post
 * through HttpUtils with a request code and this as the callback. onSuccess reads the reply's
 * status through CommonJson and, for status "200", dispatches on that code. A login reply stores
 * account fields, token and the sent password in GlobalSharedPreferences, then closes the screen;
 * a register reply stores the account and logs in at once; a phone check leads to the SMS code
 * request. tiaozhuanflag says which screen opened this one, and leaving resets a static flag on
 * that screen.
 */
package com.seltenor.jobhunter.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.jobhunter.application.Myapplication;
import com.seltenor.jobhunter.fragment.JobDetailJobInfoFragmemt;
import com.seltenor.jobhunter.fragment.TabHomePageFragment02;
import com.seltenor.jobhunter.json.comm.CommonJson;
import com.seltenor.jobhunter.json.data.bean.JobCollectionDataJsonBean;
import com.seltenor.jobhunter.json.data.bean.LoginJsonDataBean;
import com.seltenor.jobhunter.json.data.bean.RegisterDataJsonBean;
import com.seltenor.jobhunter.json.data.bean.SendValidationDataJsonBean;
import com.seltenor.jobhunter.utils.CommonUtils;
import com.seltenor.jobhunter.utils.GlobalSharedPreferences;
import com.seltenor.jobhunter.utils.HttpClientUtils;
import com.seltenor.jobhunter.utils.HttpUtils;
import com.seltenor.jobhunter.utils.MD5AndBase64Util;
import com.seltenor.jobhunter.utils.ToastUtil;
import com.seltenor.jobhunter.view.SystemBarTintManager;
import com.seltenor.seltenor.R;
import com.loopj.android.http.RequestParams;

/**
 * 未登录页面
 */
@SuppressLint("ResourceAsColor")
public class LoginActivity extends BaseActivity implements View.OnClickListener,HttpUtils.CallBack{
    
    /**
     * Static, so it outlives this instance. onCreate clears it, a successful registration sets it
     * to "0", and while it is "0" every onResume logs in again from the stored loginName and
     * password.
     */
    public static String onresumeflag = "";
    
    /**
     * Sets or clears only FLAG_TRANSLUCENT_STATUS and leaves the other window flags as they were;
     * onCreate calls it only on API 19 and up.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR adds the one bit without touching the other flags.
            winParams.flags |= bits;
        } else {
            // AND with the complement clears just this bit.
            winParams.flags &= ~bits;
        }
        // Changing winParams alone does nothing; the window applies it only when the attributes
        // are set back.
        win.setAttributes(winParams);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seltenor_activity_login);
        // On API 19 and up the status bar is made translucent and then tinted with the header
        // colour, so the bar area matches the screen's header.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.seltenor_head_bg);// 通知栏所需颜色
        } 
        // Clears a value left by an earlier instance, since onResume runs right after onCreate and
        // would otherwise start an automatic login.
        onresumeflag = "";
        // Must exist before initView, which reads the saved loginName and password from it.
        sharedPreferences = new GlobalSharedPreferences(this);
        Bundle b = getIntent().getExtras();
        if(b!=null){
            // The extra is read under the key "tiaozhaunflag", so callers must use that exact
            // spelling; with no extras the field keeps "".
            tiaozhuanflag = b.getString("tiaozhaunflag");//1是从职位描述页过来的
        }
        // Runs after tiaozhuanflag is set, because initView logs in at once when the flag is
        // "hasLogin".
        initView();
    }
    /**
     * Request codes passed to HttpUtils.doPost and switched on in onSuccess; they must stay
     * distinct.
     */
    private final int INIT_LOGIN = 0;// 登录
    private final int INIT_REGISTER = 1;// 注册
    private final int INIT_PHONE_VALIDATION = 2;// 手机号码验证
    private final int INIT_SEND_VALIDCODE = 3;// 短信验证码发送
    
    /**
     * Holds loginName, name, inviteCode, MemberId, password, token, IDNumber and ClientId; writes
     * are wrapped in editOpen and editClose.
     */
    GlobalSharedPreferences sharedPreferences;

    private RelativeLayout ll_back;//返回
    
    private LinearLayout ll_login_click;//登录点击框
    private LinearLayout ll_register_click;//注册点击框
    private TextView tv_login_selected;//登录被选中
    private TextView tv_register_selected;//注册被选中
    
    private LinearLayout ll_login_layout;//登录布局框
    
    /** 登录 */
    private EditText account_edit;// 输入账号输入框
    private EditText password_edit;// 密码输入框
    private Button forget_password;// 忘记密码
    private Button login_button;// 登录
    
    /** 注册 */
    private EditText phone_number;// 手机号码输入框
    private EditText message_invide_code;// 短信验证码输入框
    private Button get_message_code;// 获取短信验证码
    private EditText psw_text;// 密码输入框
    private EditText psw_confirm;// 密码确认输入框
    private EditText invitation;// 邀请码输入框
    private Button register_button;// 注册
    
    private LinearLayout ll_register_layout;//注册布局
    
    /**
     * "1", "5", "6" and "4" name the calling screen, whose static flag is reset on back or after
     * login; "hasLogin" makes initView log in straight away.
     */
    private String tiaozhuanflag = "";//1是从职位描述页过来的
    
    /**
     * The password string last sent or loaded from storage; onSuccess saves exactly this value
     * after a login.
     */
    private String password = "";//密码
    
    /**
     * Binds the views, opens on the login tab, routes every clickable view to onClick and
     * pre-fills the account from storage.
     */
    private void initView() {        
        ll_back = (RelativeLayout) findViewById(R.id.ll_back);
        
        ll_login_click = (LinearLayout) findViewById(R.id.ll_login_click);
        ll_register_click = (LinearLayout) findViewById(R.id.ll_register_click);
        
        tv_login_selected = (TextView)findViewById(R.id.tv_login_selected);
        tv_register_selected = (TextView)findViewById(R.id.tv_register_selected);
        
        ll_login_layout = (LinearLayout)findViewById(R.id.ll_login_layout);
        ll_register_layout = (LinearLayout)findViewById(R.id.ll_register_layout);
        
        // Same start state as tapping the login tab: login highlighted with login_tab_bg and the
        // register panel hidden.
        tv_login_selected.setBackgroundResource(R.color.login_tab_bg);
        tv_register_selected.setBackgroundResource(R.color.seltenor_head_bg);
        ll_login_layout.setVisibility(View.VISIBLE);
        ll_register_layout.setVisibility(View.GONE);
        
        account_edit = (EditText) this.findViewById(R.id.account_edit);
        password_edit = (EditText) this.findViewById(R.id.password_edit);
        forget_password = (Button) this.findViewById(R.id.forget_password);
        login_button = (Button) this.findViewById(R.id.login_button);
 
        phone_number = (EditText) this.findViewById(R.id.phone_number);
        message_invide_code = (EditText) this.findViewById(R.id.message_invide_code);
        get_message_code = (Button) this.findViewById(R.id.get_message_code);
        psw_text = (EditText) this.findViewById(R.id.psw_text);
        psw_confirm = (EditText) this.findViewById(R.id.psw_confirm);
        invitation = (EditText) this.findViewById(R.id.invitation);
        register_button = (Button) this.findViewById(R.id.register_button);
        
        ll_back.setOnClickListener(this);
        
        ll_login_click.setOnClickListener(this);
        ll_register_click.setOnClickListener(this);
        
        forget_password.setOnClickListener(this);
        login_button.setOnClickListener(this);
        
        get_message_code.setOnClickListener(this);
        register_button.setOnClickListener(this);
        
        try {   
            String loginName = sharedPreferences.getString("loginName", "");
            String passwordstr = sharedPreferences.getString("password", "");
            
            // Only a non-empty stored value replaces the field, so with nothing saved it stays "".
            if(!passwordstr.equals("")){
                password = passwordstr;
            }
            account_edit.setText(loginName);
            
            // The stored password is the string the server already accepted, so audienceLogin
            // sends it as is without converting it again.
            if("hasLogin".equals(tiaozhuanflag)){
                password_edit.setText(password);
                audienceLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /** 页面重新加载回来 */
    @Override  
    protected void onResume(){  
        // Called on every return to the screen, after onCreate as well.
        super.onResume();
        CommonUtils.checkSDCard(this);
        // Only after a successful registration: the form is refilled from storage and the stored
        // password is sent unchanged.
        if(onresumeflag.equals("0")){
            String loginName = sharedPreferences.getString("loginName", "");
            String outstr = sharedPreferences.getString("password", "");
            if(!outstr.equals("")){
                try {
                    password = outstr;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            account_edit.setText(loginName);
            password_edit.setText(password);
            audienceLogin();
        }
    } 
    
    @Override
    public void onClick(View v) {
        // One handler for all views, chosen by view id.
        switch (v.getId()) {
        case R.id.ll_back:
            // Back resets the flag on the screen that opened this one; for example "1" sets
            // JobDetailJobInfoFragmemt.jobDetailflag to "0" and "4" sets
            // TabHomePageFragment02.fromToLoadFlag to "3". Any other value just finishes.
            // onSuccess uses the same mapping after a login, so the two must be kept in step.
            if(tiaozhuanflag.equals("1")){//1是从职位描述页过来的
                JobDetailJobInfoFragmemt.jobDetailflag = "0";
            }else if(tiaozhuanflag.equals("5")){//5是从搜索页面过来的
                JobSearchActivity.jobDetailflag = "0";
            }
            else if(tiaozhuanflag.equals("6")){//6是超品岗页面过来的
                JobMatchActivity.jobDetailflag = "0";
            }
            else if(tiaozhuanflag.equals("4")){//4是从更多页面过来的
                TabHomePageFragment02.fromToLoadFlag = "3";
            }
            finish();// 返回
            break;
            
        case R.id.ll_login_click://登录
            // The two tabs swap highlight colours and panel visibility, so only one panel shows at
            // a time.
            tv_login_selected.setBackgroundResource(R.color.login_tab_bg);
            tv_register_selected.setBackgroundResource(R.color.seltenor_head_bg);
            ll_login_layout.setVisibility(View.VISIBLE);
            ll_register_layout.setVisibility(View.GONE);
            break;
        case R.id.ll_register_click://注册
            tv_login_selected.setBackgroundResource(R.color.seltenor_head_bg);
            tv_register_selected.setBackgroundResource(R.color.login_tab_bg);
            ll_login_layout.setVisibility(View.GONE);
            ll_register_layout.setVisibility(View.VISIBLE);
            break;
            
        case R.id.forget_password:// 忘记密码
            // Opens the password screen with fromflag "2".
            Intent updatePswIntent = new Intent(this, UpdatePasswordActivity.class);

            Bundle b = new Bundle();
            b.putString("fromflag", "2");
            updatePswIntent.putExtras(b);
            startActivity(updatePswIntent);
            break;
        case R.id.login_button:// 登录
            // An empty account or password field only shows a toast; nothing is sent.
            if (account_edit.getText().toString() == null || "".equals(account_edit.getText().toString())
            || password_edit.getText().toString() == null || "".equals(password_edit.getText().toString())) {
                Toast.makeText(this, "用户名和密码不能为空~", Toast.LENGTH_SHORT).show();
            }else{
                login();
            }
            break;
            
        case R.id.get_message_code:// 获取验证码
            String phone_number_str = phone_number.getText().toString();// 验证手机号码
            // A number passes only if it is 11 characters long and starts with "1"; for example
            // "13800000000" passes, while a 10-character number or one starting with "2" fails.
            // Digits are not checked. A passing number is first checked by the server, and the SMS
            // code is requested only after that.
            if (phone_number_str == null
                    || phone_number_str.equals("")
                    || !phone_number_str.startsWith("1")
                    || phone_number_str.length() != 11) {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG)
                        .show();
            }else{
                phoneValidation(phone_number_str);
            }
            break;
            
        case R.id.register_button:// 注册
            // The checks run in order and only the first failure's toast shows: phone as above,
            // code length 4 to 6 (so "123" and "1234567" fail), then the two passwords must match
            // and be non-empty.
            if(phone_number.getText().toString() == null || phone_number.getText().toString().equals("")
                    || !phone_number.getText().toString().startsWith("1")
                    || phone_number.getText().toString().length() != 11){
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG)
                        .show();
            }else if(message_invide_code.getText().toString().equals("") || 
                    message_invide_code.getText().toString().length() < 4 || 
                    message_invide_code.getText().toString().length() > 6){
                Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_LONG)
                        .show();
            }else if(!psw_text.getText().toString()
                    .equals(psw_confirm.getText().toString()) ||
                    psw_text.getText().toString().equals("")
                    || psw_confirm.getText().toString().equals("")){
                Toast.makeText(this, "密码不一致", Toast.LENGTH_LONG)
                        .show();
            }else{
                register();//注册
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * Called only after onClick has rejected empty fields, so an empty stored password never
     * matches here.
     */
    private void login(){
        String password_str = password_edit.getText().toString();
        // 自动登录填进框里的是保存的密码摘要，原样发送；输入的密码先转成摘要
        password = password_str.equals(sharedPreferences.getString("password", "")) ? password_str : MD5AndBase64Util.convertStr(password_str);
       
        RequestParams params = new RequestParams();
        params.add("phone", account_edit.getText().toString());
        params.add("password", password);
        // This overload also passes the context and a loading message, unlike the register
        // requests.
        HttpUtils.doPost(this, "正在加载...",params, "/Login/Index", INIT_LOGIN, this);
    }
    
    /**
     * Sends the password field exactly as it is; each caller first fills it with the stored
     * password and sets the password field to match it.
     */
    private void audienceLogin(){
        RequestParams params = new RequestParams();
        params.add("phone", account_edit.getText().toString());
        params.add("password", password_edit.getText().toString());
        HttpUtils.doPost(this, "正在加载...",params, "/Login/Index", INIT_LOGIN, this);
    }
    
    /**
     * The typed password goes through MD5AndBase64Util.convertStr before posting; the push fields
     * are sent as empty strings.
     */
    private void register(){
        
        RequestParams params = new RequestParams();
        params.add("phone", phone_number.getText().toString());
        
        String password_str = psw_text.getText().toString();
        String outStr = MD5AndBase64Util.convertStr(password_str);
       
        params.add("password", outStr);
        params.add("inviteCode", invitation.getText().toString());
        params.add("validCode", message_invide_code.getText().toString()); 
        params.add("pushPerson", "");//推送个人
        params.add("pushAddress", "");//推送地址
        
        HttpUtils.doPost(params, "/register/index", INIT_REGISTER, this); 
        
    }
    
    /**
     * Called only from onSuccess after the phone check returns "true"; it reads the phone field
     * again at that moment.
     */
    private void getMessageCode() {
        RequestParams params = new RequestParams();
        params.add("phone", phone_number.getText().toString());

        HttpUtils.doPost(params, "/register/SendValidCode", INIT_SEND_VALIDCODE, this);
    }
    
    private void phoneValidation(String phone_number_str) {
        RequestParams params = new RequestParams();
        params.add("phone", phone_number_str);

        HttpUtils.doPost(params, "/register/PhoneValidation", INIT_PHONE_VALIDATION, this);
    }
    
    
    /**
     * The reply is first parsed with LoginJsonDataBean just to read its status; other request
     * codes parse it again with their own bean. A null or empty result leaves status "" and ends
     * in the generic error toast. Any exception while parsing is caught and printed, with no
     * toast.
     */
    @Override
    public void onSuccess(int requestCode, String result) {
        try {
            CommonJson<LoginJsonDataBean> re = null;
            String status = "";
            if(result != null && !result.equals("")){
                re = CommonJson.fromJson(result, LoginJsonDataBean.class);
                status = re.getStatus();
            }
            // Only "200" goes on to the per-request handling; "500" shows the server's message and
            // every other status shows a generic error.
            if ("200".equals(status)) {
                switch (requestCode) {
                case INIT_LOGIN:// 登录
                    // Preferences are written only when data is present, but the screen finishes
                    // either way.
                    if (re.getData() != null){
                        sharedPreferences.editOpen();
                        sharedPreferences.putString("loginName",re.getData().getLoginName());
                        sharedPreferences.putString("name",re.getData().getName());
                        sharedPreferences.putString("inviteCode",re.getData().getInviteCode());
                        sharedPreferences.putString("MemberId",re.getData().getId());
                        
                        // Saves the value actually sent, so a later automatic login sends the same
                        // string.
                        sharedPreferences.putString("password",password);//保存登录时发送的密码摘要
                        // Hides the home tab's login entry through a static view reference.
                        TabHomePageFragment02.login.setVisibility(View.GONE);//隐藏顶部登录
                        
                        sharedPreferences.putString("token",re.getData().getToken());//保存token
                        
                        //请求头带上token
                        Myapplication.client.addHeader("token", re.getData().getToken());
                        HttpClientUtils.flag = true;
                        
                        sharedPreferences.editClose();
                    }                
                    // Same flag reset as the back button, so the calling screen knows a login took
                    // place.
                    if(tiaozhuanflag.equals("1")){//1是从职位描述页过来的
                        JobDetailJobInfoFragmemt.jobDetailflag = "0";
                    }else if(tiaozhuanflag.equals("5")){//5是从搜索页面过来的
                        JobSearchActivity.jobDetailflag = "0";
                    }
                    else if(tiaozhuanflag.equals("6")){//6是超品岗页面过来的
                        JobMatchActivity.jobDetailflag = "0";
                    }
                    else if(tiaozhuanflag.equals("4")){//4是从更多页面过来的
                        TabHomePageFragment02.fromToLoadFlag = "3";
                    }
                    finish();
                    break;
                    
                case INIT_REGISTER:// 注册
                    // Parsed again as the register bean; name, IDNumber and ClientId are stored
                    // only when present.
                    CommonJson<RegisterDataJsonBean> re1 = CommonJson
                            .fromJson(result, RegisterDataJsonBean.class);
                    if(re1.getData().getResult() != null){
                        sharedPreferences.editOpen();
                        sharedPreferences.putString("loginName",re1.getData().getResult().getLoginName());
                        if(re1.getData().getResult().getName() != null){
                            sharedPreferences.putString("name",re1.getData().getResult().getName());//姓名
                        }
                        if(re1.getData().getResult().getIDNumber() != null){
                            sharedPreferences.putString("IDNumber",re1.getData().getResult().getIDNumber());//IDNumber
                        }
                        if(re1.getData().getResult().getClientId() != null){
                            sharedPreferences.putString("ClientId",re1.getData().getResult().getClientId());//clientId
                        }
                        
                        // The password returned by the server is stored as is and then sent
                        // unchanged by audienceLogin below.
                        String password_str = re1.getData().getResult().getPassword();
                        sharedPreferences.putString("password",password_str);
                        sharedPreferences.editClose();  
                        // From here on, every onResume logs in again from storage as well.
                        onresumeflag = "0";//注册成功
                        
                        Toast.makeText(this, "注册成功！", Toast.LENGTH_LONG).show(); 
                        String loginName = sharedPreferences.getString("loginName", "");
                        String outstr = sharedPreferences.getString("password", "");
                        if(!outstr.equals("")){
                            try {
                                password = outstr;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        account_edit.setText(loginName);
                        password_edit.setText(password);
                        audienceLogin();
                    }
                    break;
                    
                case INIT_PHONE_VALIDATION:// 验证手机号码
                    CommonJson<JobCollectionDataJsonBean> re3 = CommonJson
                            .fromJson(result, JobCollectionDataJsonBean.class);
                    // "true" means the number is free to register, so the SMS code is requested
                    // next; any other value means it is taken.
                    if (re3.getData().getResult().equals("true")) {
                        getMessageCode();
                    } else {
                        Toast.makeText(this, "手机号码已注册", Toast.LENGTH_LONG)
                                .show();
                    }
                    break;
                    
                case INIT_SEND_VALIDCODE:// 发送短信验证码
                    CommonJson<SendValidationDataJsonBean> re4 = CommonJson
                            .fromJson(result, SendValidationDataJsonBean.class);
                    if(re4.getData().getResult() != null){
                        String result_str = re4.getData().getResult().getResult();
                        // "0" means the SMS was sent; "6" opens a dialog whose left and right
                        // buttons both just close it; other codes show nothing.
                        if(result_str.equals("0")){
                            Toast.makeText(this, "发送短信成功", Toast.LENGTH_LONG).show();
                            
                        }else if(result_str.equals("6")){
                            //提示取消
                            CommonUtils.showCommDialog2(LoginActivity.this, false, "提示",
                                    "号码中含有无效号码或不在规定的号段或为免打扰号码", "", "OK", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                    case R.id.tv_dialog_left:
                                        CommonUtils.cancelCommDialog2();
                                        break;
                                    case R.id.tv_dialog_right:
                                        CommonUtils.cancelCommDialog2();
                                        break;
                                    }
                                    
                                }
                            }, "");
                        }
                    }
                    break;
                }
            }else if("500".equals(status)){
                // For status "500" the message text sits in the data's result field, so the reply
                // is parsed with that bean.
                CommonJson<JobCollectionDataJsonBean> re5 = CommonJson
                        .fromJson(result, JobCollectionDataJsonBean.class);
                Toast.makeText(this, re5.getData().getResult(), Toast.LENGTH_LONG).show();
            }else{
                ToastUtil.showTost("系统出错");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onFailure(int requestCode, int status, String msg) {
        // Every failed request, whatever its code, only shows the message passed in.
        ToastUtil.showTost(msg);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
