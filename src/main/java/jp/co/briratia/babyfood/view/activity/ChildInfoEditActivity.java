/*
 * Lets the user change the child's stored birthday. On creation, the saved date, or the current
 * date if none is stored, is shown as formatted text and as the DatePicker's starting value. Each
 * picker change rewrites the text. The edit button saves the picker's date through ChildModel,
 * logs an analytics event, posts data for a verified user and closes the screen. The close button
 * only finishes. Opening and closing both use the same fade transition.
 */
package jp.co.briratia.babyfood.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.enumerate.FAEventName;
import jp.co.briratia.babyfood.models.ChildModel;
import jp.co.briratia.babyfood.models.api.DataTransferAPI;
import jp.co.briratia.es.authentication.ESFirebaseAuth;

/**
 * 子どもの誕生日変更時に呼び出されるクラス。
 * 子ども誕生日変更画面の表示と設定した後の処理等を管理する。
 */

public class ChildInfoEditActivity extends ApplicationAbstractActivity {

    // デートピッカー
    @BindView(R.id.childEditDatePicker)
    DatePicker childEditDatePicker;

    // 日付テキスト
    @BindView(R.id.childEditDateText)
    TextView childEditDateText;

    // 編集ボタン
    @BindView(R.id.editButton)
    ImageButton editButton;

    //閉じるボタン
    @BindView(R.id.closeButton)
    TextView closeButton;

    // カレンダーオブジェクト
    private final Calendar calendar = Calendar.getInstance();

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ChildInfoEditActivity.class);
        return intent;
    }

    /**
     * OnCreate
     * 画面の初期化=>画面表示・設定=>イベントリスナーセット
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_info_edit);
        this.setDrawerLayout(R.id.drawer_layout);
        this.setNavigationView(R.id.nav_view);
        this.setDefaultToolbar(R.id.toolbar);
        this.setBottomNavigation(R.id.bottom_navigation);
        ButterKnife.bind(this);
        // This pairs with the same call in finish, so the screen fades in and fades out.
        overridePendingTransition(R.xml.fade_in, R.xml.fade_out);

        // 画面表示・設定
        setupView();
        // イベントリスナーセット
        setupEventListener();
    }

    @Override
    public void finish() {
        super.finish();
        // The call is made after super.finish() so that it replaces the default closing animation.
        overridePendingTransition(R.xml.fade_in, R.xml.fade_out);
    }

    /**
     * 画面表示・設定
     */
    private void setupView() {
        // テキスト設定
        setupTextView();
        // 過去の登録情報をデートピッカーに設定
        setupDatePicker();
    }

    /**
     * テキスト欄に初期値を設定
     * 保存してある登録情報を初期値として表示させる。
     */
    private void setupTextView() {
        Date date = getChildBirthday();
        // The pattern gives a four-digit year, zero-padded month and day, and the Japanese year,
        // month and day characters, with the current default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        // 日付テキストに設定
        childEditDateText.setText(dateFormat.format(date));
    }

    /**
     * 保存してある生年月日を取得
     */
    private Date getChildBirthday() {
        ChildModel childModel = ChildModel.getInstance(getApplicationContext());
        Date date = childModel.getBirthday();
        // 過去の登録情報がない場合は現在日時
        if (date == null) {
            date = new Date();
        }
        return date;
    }

    /**
     * デートピッカーを設定する。
     * 保存してある登録情報を初期値として表示させる。
     */
    private void setupDatePicker() {
        Date date = getChildBirthday();
        // A local Calendar is used here. The field calendar only follows picker changes for the
        // text and is never what gets saved.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 取得した生年月日を年、月、日、に変換して、設定する
        childEditDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    // デートピッカーで日付を選択したときに呼び出される
                    @Override
                    public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
                        // 選択した日付をカレンダーに設定
                        ChildInfoEditActivity.this.calendar.set(year, month, day);
                        // テキストに日付を表示する前に、日付のフォーマットを設定
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                        // カレンダーに設定された日付をテキストに反映
                        childEditDateText.setText(dateFormat.format(ChildInfoEditActivity.this.calendar.getTime()));
                    }
                });
    }

    /**
     * イベントリスナーをセット
     */
    private void setupEventListener() {
        // 変更ボタンのイベント
        editButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // デートピッカーから年、月、日を取得
                final int year = childEditDatePicker.getYear();
                final int month = childEditDatePicker.getMonth();
                final int day = childEditDatePicker.getDayOfMonth();
                // カレンダー取得
                Calendar calendar = Calendar.getInstance();
                // カレンダークラスに年、月、日を設定
                calendar.set(year, month, day);
                // 設定した誕生日を保存（Date型）
                ChildModel childModel = ChildModel.getInstance(getApplicationContext());
                childModel.setBirthday(calendar.getTime());
                // 認証済みユーザーであればデータを送信する
                Context context = getApplicationContext();
                FAEventName.TAPREGISTERBIRTHDAYBUTTON_SETTING.sendEvent(context);
                // Only the application context is captured in this callback, and finish below is
                // called right after the request without depending on the callback's result.
                ESFirebaseAuth.Companion.getInstance(context).getUserIfVerified(user -> {
                    if (user != null){
                        DataTransferAPI.getInstance(context).post(user.getUid());
                    }
                    return null;
                });
                // 画面を閉じる
                ChildInfoEditActivity.this.finish();
            }
        });

        // 閉じるボタン
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // 終了
                ChildInfoEditActivity.this.finish();
            }
        });
    }

}
