package jp.co.briratia.babyfood.view.fragment.popup

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import jp.co.briratia.babyfood.databinding.FragmentPresentPopupBinding
import jp.co.briratia.babyfood.enumerate.FAEventName

//プレゼントポップアップ
/**
 * onOpen runs when the open button is tapped. A fragment re-created by the FragmentManager uses
 * the no-arg constructor, so it has no onOpen and the open button only closes it.
 */
class PresentPopupFragment(private val onOpen: Runnable? = null) : DialogFragment() {

    private lateinit var binding: FragmentPresentPopupBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // bindingを割り当てる
        binding = FragmentPresentPopupBinding.inflate(layoutInflater)
        val dialog = Dialog(requireContext())
        // レイアウト設定
        dialog.setContentView(binding.root)
        // ダイアログの枠線を消す
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // ダイアログの外側タッチでキャンセル無効
        isCancelable = false
        addListener()

        return dialog
    }

    // 各オブジェクトにリスナーをセット
    private fun addListener() {

        // 開くボタンをタップ
        binding.presentPopupOpenButton.setOnClickListener {
            // ポップアップを閉じる
            dismiss()
            // プレゼントタブへ
            onOpen?.run()
            // 開くボタンをタップした時のイベント
            FAEventName.PRESENT_POPUP_TAP.sendEvent(context)
        }
        // Xマークをタップ
        binding.presentPopupCloseButton.setOnClickListener {
            // ポップアップを閉じるだけ
            dismiss()
        }
    }
}
