/*
 * An exception whose message must be given and is exposed through the message property.
 */
package jp.co.briratia.es.crypter

public class NotInitializedPropertyException(public override val message: String) : Exception(message)
