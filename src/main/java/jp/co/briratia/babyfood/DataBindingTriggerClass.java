package jp.co.briratia.babyfood;

/**
* Databinding設定用の空クラス
*/
public class DataBindingTriggerClass {
}
