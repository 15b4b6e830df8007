/*
 * Last tutorial step: the user picks a child's birthday on a DatePicker, and each change is
 * mirrored into a formatted label. The start button saves the picked date through ChildModel,
 * marks the tutorial finished through UserModel, logs an analytics event and opens the
 * post-tutorial signup screen. The skip button does the same except saving the birthday.
 * onCreateView must inflate the binding before the three setup calls, since each of them reads it.
 */
package jp.co.briratia.babyfood.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.co.briratia.babyfood.databinding.FragmentTutorialBirthdaySettingBinding
import jp.co.briratia.babyfood.enumerate.FAEventName
import jp.co.briratia.babyfood.models.ChildModel
import jp.co.briratia.babyfood.models.UserModel
import jp.co.briratia.babyfood.models.event.AuthEventName
import jp.co.briratia.babyfood.view.activity.auth.SignupProvidersAfterTutorialActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TutorialBirthdaySettingFragment : Fragment() {
    /**
     * Holds one instance, created eagerly when the class loads, and every caller of getInstance
     * gets that same object.
     */
    companion object {
        @JvmStatic
        @get:JvmName("getInstance")
        val instance = TutorialBirthdaySettingFragment()
    }
    private lateinit var binding: FragmentTutorialBirthdaySettingBinding
    /**
     * Stores the date last chosen on the picker; only the picker listener updates it, and it is
     * used only to format the label.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Formats as a four-digit year and a zero-padded month and day, each followed by its Japanese
     * unit character.
     */
    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTutorialBirthdaySettingBinding.inflate(inflater, container, false)

        setupDatePicker()
        setupDateText()
        setupEventListener()

        return binding.root
    }

    private fun setupEventListener() {
        binding.startButton.setOnClickListener {
            // 保存処理
            val calendar = Calendar.getInstance()
            // Reads the picker directly rather than the calendar field; Calendar.set keeps the
            // time of day from getInstance, and the picker month is zero-based like Calendar's, so
            // no offset is added.
            calendar.set(
                binding.datePicker.year,
                binding.datePicker.month,
                binding.datePicker.dayOfMonth
            )
            ChildModel.getInstance(context).setBirthday(calendar.time)

            // チュートリアルが終わったよフラグを立てる
            UserModel.finishTutorial(context)

            // 開始を押したイベント
            FAEventName.TAPSTARTAPPBUTTON_TUTORIAL.sendEvent(context)

            // アカウント登録画面へ遷移
            moveToSignup()
        }
        binding.notNowTextButton.setOnClickListener {
            // 登録しないボタンを押したら誕生日のデータは保存せず、アカウント登録画面へ遷移する
            // チュートリアルが終わったよフラグを立てる
            UserModel.finishTutorial(context)

            // 登録しないを押したイベント
            FAEventName.TAPSTARTNOTSETAPPBUTTON_TUTORIAL.sendEvent(context)

            // アカウント登録画面へ遷移
            moveToSignup()
        }
    }

    private fun moveToSignup() {
        val intent = SignupProvidersAfterTutorialActivity.createIntent(requireContext())
        // Assigning flags replaces any flags createIntent set, rather than adding to them.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The extra tells the signup screen which flow it was entered from.
        intent.putExtra(
            "transferSourceSignupActivityName",
            AuthEventName.AfterTutorial.toString()
        )
        startActivity(intent)
    }

    private fun setupDatePicker() {
        val calendar = Calendar.getInstance()
        // Starts the picker at today; the listener only runs on later changes, which is why
        // setupDateText fills the initial label.
        binding.datePicker.init(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ) { _, year, monthOfYear, dayOfMonth ->
            this.calendar.set(
                year,
                monthOfYear,
                dayOfMonth
            )
            // this.calendar is the field, not the local calendar used for the initial values.
            binding.birthDayText.text = dateFormat.format(this.calendar.time)
        }
    }

    private fun setupDateText() {
        binding.birthDayText.text = dateFormat.format(Date())
    }
}
