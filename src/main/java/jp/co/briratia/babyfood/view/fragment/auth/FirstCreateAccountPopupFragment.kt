/*
 * Popup that asks the user to activate an account and cannot be cancelled. onCreateDialog inflates
 * the binding into a plain Dialog with a transparent window background, then wires the buttons.
 * The activate button dismisses the dialog, opens SignupProvidersActivity tagged with the
 * ActivatePopup source and logs an analytics event. The close button only dismisses.
 */
package jp.co.briratia.babyfood.view.fragment.auth

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import jp.co.briratia.babyfood.databinding.FragmentFirstCreateAccountPopupBinding
import jp.co.briratia.babyfood.enumerate.FAEventName
import jp.co.briratia.babyfood.models.event.AuthEventName
import jp.co.briratia.babyfood.view.activity.auth.SignupProvidersActivity

//初期アカウント作成ポップアップ
class FirstCreateAccountPopupFragment : DialogFragment() {

    private var _binding: FragmentFirstCreateAccountPopupBinding? = null
    /**
     * Throws if read before onCreateDialog assigns _binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog the superclass would build is not used; a new Dialog holding the binding's
        // root is returned instead.
        super.onCreateDialog(savedInstanceState)
        // bindingを割り当てる
        _binding = FragmentFirstCreateAccountPopupBinding.inflate(layoutInflater)
        val dialog = Dialog(requireContext())
        // レイアウト設定
        dialog.setContentView(binding.root)
        // ダイアログの枠線を消す
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // ダイアログの外側タッチでキャンセル無効
        isCancelable = false
        // Has to run after the inflate call, because the listeners attach to views in binding.
        addListener()

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the inflated views are not held after the view is destroyed.
        _binding = null
    }

    // 各オブジェクトにリスナーをセット
    private fun addListener() {

        // 「アカウントを有効化する」をタップ(オレンジのボタン)
        binding.firstCreateAccountPopupButton.setOnClickListener {
            // ポップアップを閉じる
            dismiss()
            // アカウント作成画面に遷移
            val intent = SignupProvidersActivity.createIntent(requireContext())
            intent.putExtra("transferSourceSignupActivityName", AuthEventName.ActivatePopup.toString())
            startActivity(intent)
            // 「アカウントを有効化する」をタップ(オレンジのボタン)した時のイベント
            FAEventName.REGISTRATION_GUIDE_ACTIVATE_TAP.sendEvent(context)
        }
        // Xマークをタップ
        binding.firstCreateAccountPopupCloseButton.setOnClickListener {
            // ポップアップを閉じるだけ
            dismiss()
        }
    }
}
