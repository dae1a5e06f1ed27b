/*
 * Lets the user view and change the server connection settings: a display name, two addresses and
 * three ports, each shown as the text of a button. Picking a preset from the bottom menu applies
 * and saves it at once. Editing single fields first needs a password check that sets the shared
 * changeable flag. Those edits only change button text until the confirm button copies them into
 * serverConfig and saves. After any save, updateServerInfo compares the poll port with the one
 * read at startup and stops the client channel on a worker thread when it differs.
 */
package com.elravia.zjj.kyzc2018.activity.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.util.ServerInfoUtil;
import com.rallelin.zcrpc.config.ZcMgr;
import com.rallelin.zcrpc.model.ServerConfig;
import com.rallelin.zcrpc.protocol.udpclient.ClientChannel;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

/**
 * 服务器设置activity
 */
public class ServerSettingActivity extends AppCompatActivity {

    ImageView ivT0;
    TextView tvT0;
    Button btn1;
    Button btn2;
    Button btn3;
    Button btn4;
    Button btn5;
    Button btn6;
    Button btnCancelSs;
    Button btnConfirmSs;
    CheckBox cb_force;
    LinearLayout layout_btn1;
    /**
     * Preset configurations from ServerInfoUtil, in the same order as items.
     */
    List<ServerConfig> serverConfigList;
    /**
     * Configuration current when the screen opened; the confirm button writes the edited fields
     * into this object before saving it.
     */
    private ServerConfig serverConfig;
    private Context context;
    /**
     * Static, so it is shared by every instance of this screen; init resets it to false on each
     * creation, so the password is asked again each time the screen opens.
     */
    private static boolean changeable;
    /**
     * Poll port when the screen opened, the baseline updateServerInfo compares against.
     */
    private int previousPort;
    /**
     * Menu labels, one slot per entry in serverConfigList; slots whose display name is empty stay
     * null so each index still matches the list.
     */
    String[] items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serversetting);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Kept for the toasts shown from dialog callbacks.
        context = this;
        changeable = false;
        serverConfigList = ServerInfoUtil.getNetList();
        tvT0.setText("服务器设置");
        serverConfig = ServerInfoUtil.getCurrentServerConfig();
        previousPort = serverConfig.getPollPort();

        items = new String[serverConfigList.size()];
        for (int i = 0; i < serverConfigList.size(); i++) {
            String name = serverConfigList.get(i).getDisplayedName();
            if (name.equals(""))
                continue;
            items[i] = name;
        }
        btn1.setText(serverConfig.getDisplayedName());
        btn2.setText(serverConfig.getKpIp());
        btn3.setText(serverConfig.getGprsIp());
        btn4.setText(serverConfig.getRemotePort() + "");
        btn5.setText(serverConfig.getPollPort() + "");
        btn6.setText(serverConfig.getPushPort() + "");
        // The checkbox starts from the saved force flag; its listener saves every toggle at once
        // and shows a notice, apart from the confirm button.
        cb_force.setChecked(PreferenceUtils.getInstance().getIsForce());
        cb_force.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PreferenceUtils.getInstance().setIsForce(b);
                String message;
                if(b){
                    message = "已设置为强制模式";
                }else{
                    message = "已取消强制模式";
                }
                MessageDialog.show(ServerSettingActivity.this, "提示",
                        message
                ).setCancelable(false);
            }
        });
    }

    @Subscribe
    public void onClick(View view) {
        // id tells changeContent which field is edited, numbered by button: 2 and 3 are addresses,
        // 4 to 6 are ports.
        int id = 0;
        switch (view.getId()) {
            case R.id.btn1:
            // The name button and server_set_go both open the preset menu, which needs no
            // password.
            case R.id.server_set_go:
                setGsm();
                break;
            case R.id.btn2:
                id = 2;
                // While locked, a field tap starts the password check instead of editing; after a
                // successful check the same tap must be repeated to edit.
                if (changeable) {
                    changeContent("客票服务地址", btn2.getText().toString(), id);
                } else {
                    verify();
                }
                break;
            case R.id.btn3:
                id = 3;
                if (changeable) {
                    changeContent("GPRS服务器地址", btn3.getText().toString(), id);
                } else {
                    verify();
                }
                break;
            case R.id.btn4:
                id = 4;
                if (changeable) {
                    changeContent("GPRS服务器端口", btn4.getText().toString(), id);
                } else {
                    verify();
                }
                break;
            case R.id.btn5:
                id = 5;
                if (changeable) {
                    changeContent("POLL端口", btn5.getText().toString(), id);
                } else {
                    verify();
                }
                break;
            case R.id.btn6:
                id = 6;
                if (changeable) {
                    changeContent("PUSH端口", btn6.getText().toString(), id);
                } else {
                    verify();
                }
                break;
            case R.id.btn_confirm_ss:
                // Saving also requires the unlock. Order matters: the fields go into serverConfig,
                // that object is saved as the current configuration, and only then does
                // updateServerInfo read the current poll port back for its comparison.
                if (changeable) {
                    serverConfig.setKpIp(btn2.getText().toString());
                    serverConfig.setGprsIp(btn3.getText().toString());
                    // Port texts change only through changeContent, which accepts digits only, or
                    // through a preset, so they hold digits here.
                    serverConfig.setRemotePort(Integer.parseInt(btn4.getText().toString()));
                    serverConfig.setPollPort(Integer.parseInt(btn5.getText().toString()));
                    serverConfig.setPushPort(Integer.parseInt(btn6.getText().toString()));
                    ServerInfoUtil.updateCurrentServerConfig(serverConfig);
                    updateServerInfo();
                } else
                    verify();
                break;
            case R.id.btn_cancel_ss:
                finish();
                break;
            case R.id.iv_t0:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a wait dialog and stops the client channel on a new thread so the UI thread is not
     * blocked; an exception from stop is printed and the success dialog still appears.
     */
    private void restartNetty() {
        WaitDialog.show(this, "正在配置...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                   ClientChannel.getInstance().stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dialogs must be touched on the UI thread, so dismissing the wait dialog and
                // showing the result are posted back with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        MessageDialog.show(ServerSettingActivity.this, "提示", "保存成功！")
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // Confirming the success message closes the screen.
                                finish();
                                return false;
                            }
                        }).setCancelable(false);
                    }
                });
            }
        }).start();
    }

    private void updateServerInfo() {
        // Called after every save, from both the confirm button and the preset menu; it also
        // writes the checkbox state again.
        ZcMgr.getInstance().setDefaultCenter();
        PreferenceUtils.getInstance().setIsForce(cb_force.isChecked());
        // Example: opened with poll port 9000 and saved with 9001, the channel is stopped; saved
        // with 9000 again, only the success dialog is shown.
        if (previousPort != ServerInfoUtil.getCurrentServerConfig().getPollPort()) {
            //触发重启netty模块
            restartNetty();
        } else {
            MessageDialog.show(this, "提示", "保存成功！")
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            finish();
                            return false;
                        }
                    }).setCancelable(false);
        }
    }

    /**
     * Two dialogs in a row, a confirmation and then a password input. A match, compared ignoring
     * case against a fixed string, sets changeable, relabels the confirm button and returns false
     * so the input closes. A mismatch shows a toast and returns true so the input stays open for
     * another try.
     */
    private void verify() {
        MessageDialog.show(this, "修改服务器地址",
                "确定要修改服务器地址吗？\n如果是，请输入密码点击确定进行验证。",
                "确定", "取消").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                InputDialog.show(ServerSettingActivity.this, "提示", "请输入密码", "确定", "取消")
                        .setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v, String inputText) {
                                String pwd = inputText;
                                if ("admin".equalsIgnoreCase(pwd)) {
                                    changeable = true;
                                    btnConfirmSs.setText("确定");
                                    Toast.makeText(getBaseContext(), "验证成功，可进行修改操作。", Toast.LENGTH_SHORT).show();
                                    return false;
                                }
                                Toast.makeText(getBaseContext(), "密码错误。", Toast.LENGTH_SHORT).show();
                                return true;
                            }
                        });
                // false lets the confirmation dialog close once the password input has been
                // opened.
                return false;
            }
        });
    }

    /**
     * Matches only when the whole string is ASCII digits: 8080 passes and 80a fails. An empty
     * string would also pass, so changeContent's empty check must stay before this call.
     */
    private boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * Opens an input prefilled with the current value and, on valid input, replaces only the
     * matching button's text; nothing is saved until the confirm button. Returning true on invalid
     * input keeps the dialog open for correction.
     */
    private void changeContent(String title, String oldContent, final int id) {
        InputDialog.show(this, title, "原地址：" + oldContent, "确定", "取消").setInputText(oldContent)
                .setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v, String inputText) {
                        String inputContent = inputText;
                        if (TextUtils.isEmpty(inputContent)) {
                            Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        // Only ids 4 to 6, the ports, must be numeric; ids 2 and 3 accept any
                        // non-empty text.
                        if (id > 3) {
                            boolean numeric = isNumeric(inputContent);
                            if (!numeric) {
                                Toast.makeText(context, "请输入数字", Toast.LENGTH_SHORT).show();
                                return true;
                            }
                        }
                        switch (id) {
                            case 2:
                                btn2.setText(inputContent);
                                break;
                            case 3:
                                btn3.setText(inputContent);
                                break;
                            case 4:
                                btn4.setText(inputContent);
                                break;
                            case 5:
                                btn5.setText(inputContent);
                                break;
                            case 6:
                                btn6.setText(inputContent);
                                break;
                        }
                        return false;
                    }
                });
    }

    /**
     * Choosing a preset fills all six buttons, saves it as the current configuration and runs
     * updateServerInfo at once, replacing any unsaved field edits and skipping the password check.
     */
    public void setGsm() {
        BottomMenu.show(this, items, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                // The menu index maps straight into serverConfigList because items was built in
                // the same order.
                ServerConfig sc = serverConfigList.get(index);

                if (items[index].equals(""))
                    return;

                btn1.setText(sc.getDisplayedName());
                btn2.setText(sc.getKpIp());
                btn3.setText(sc.getGprsIp());
                btn4.setText(sc.getRemotePort() + "");
                btn5.setText(sc.getPollPort() + "");
                btn6.setText(sc.getPushPort() + "");

                //更新服务器信息
                ServerInfoUtil.updateCurrentServerConfig(sc);
                updateServerInfo();
            }
        });
    }
}
