/*
 * Declares one data-binding property id, _all, whose value is zero.
 */
package jp.co.briratia.babyfood;

public class BR {
  public static final int _all = 0;
}
