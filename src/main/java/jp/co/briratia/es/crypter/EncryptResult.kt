package jp.co.briratia.es.crypter

/**
 * 暗号化の結果.
 */
public data class EncryptResult(
    public var secretKey: String, // 暗号化された文字列.
    public var iv: String // AES/CBCのivとしてCipherにより生成された文字列.
)
