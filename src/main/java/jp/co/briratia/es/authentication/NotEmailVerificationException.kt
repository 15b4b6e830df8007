/*
 * A marker exception with no message, cause or fields, recognised only by its type.
 */
package jp.co.briratia.es.authentication

public class NotEmailVerificationException : Exception() {}
