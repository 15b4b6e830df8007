/*
 * Popup that cannot be cancelled and asks the user to register an account. The register button
 * dismisses the dialog, opens SignupProvidersActivity tagged with the RegFromIngreListPopup source
 * and logs an analytics event. The close button only dismisses. The binding is held in a nullable
 * field behind a non-null accessor and is assigned only in onCreateDialog.
 */
package jp.co.briratia.babyfood.view.fragment.popup

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import jp.co.briratia.babyfood.databinding.FragmentIngredientCreateAccountPopupBinding
import jp.co.briratia.babyfood.enumerate.FAEventName
import jp.co.briratia.babyfood.models.event.AuthEventName
import jp.co.briratia.babyfood.view.activity.auth.SignupProvidersActivity

class IngredientAccountCreatePopupFragment : DialogFragment() {

    private var _binding: FragmentIngredientCreateAccountPopupBinding? = null
    /**
     * The !! accessor throws if read before onCreateDialog assigns _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // bindingを割り当てる
        _binding = FragmentIngredientCreateAccountPopupBinding.inflate(layoutInflater)
        val dialog = Dialog(requireContext())
        // レイアウト設定
        dialog.setContentView(binding.root)
        // ダイアログの枠線を消す
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // ダイアログの外側タッチでキャンセル無効
        isCancelable = false
        // Must follow the inflate call, because the listeners attach to views in binding.
        addListener()

        return dialog
    }

    // 各オブジェクトにリスナーをセット
    private fun addListener() {
        binding.ingredientPopupButton.setOnClickListener {
            // ポップアップを閉じる
            dismiss()
            // アカウント作成画面に遷移
            val intent = SignupProvidersActivity.createIntent(requireContext())
            // Uses the same extra key as the other signup entry points, with this popup's own
            // AuthEventName value, so the signup screen can tell where it was opened from.
            intent.putExtra("transferSourceSignupActivityName", AuthEventName.RegFromIngreListPopup.toString())
            startActivity(intent)
            // 登録ボタンをタップした時のイベント
            FAEventName.REGISTRATION_POPUP_INGRELIST_TAP.sendEvent(context)
        }
        // Xマークをタップ
        binding.ingredientPopupCloseButton.setOnClickListener {
            // ポップアップを閉じるだけ
            dismiss()
        }
    }
}
