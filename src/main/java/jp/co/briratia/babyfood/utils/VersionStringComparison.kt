/*
 * Compares and validates dotted version strings by splitting them on dots and treating each part
 * as an integer.
 */
package jp.co.briratia.babyfood.utils

class VersionStringComparison {
  //targetのバージョンがsourceのバージョンより新しければtrueを返す
  fun isLaterVersion(target: String, source: String): Boolean {
     val targetVersionArray = target.split(".")
     val originVersionArray = source.split(".")

     // Shared positions are walked from left to right and the first differing part decides, so
     // 1.10 is later than 1.9 because 10 > 9. A part that is not a number throws
     // NumberFormatException.
     for (i in 0 until kotlin.math.min(targetVersionArray.size, originVersionArray.size)) {
         if (targetVersionArray[i].toInt() > originVersionArray[i].toInt()) {
            return true
         } else if(targetVersionArray[i].toInt() < originVersionArray[i].toInt()) {
            return false
         }
     }
     // Equal shared parts: a target with more parts is newer where one of them is above zero, e.g. 1.2.1 over 1.2.
     return targetVersionArray.drop(originVersionArray.size).any { it.toInt() > 0 }
  }

  fun validateVersionString(value: String) : Boolean{
      val versionComponents = value.split(".")

      return when {
          // A string with no dot is rejected, so 1 fails and 1.0 passes. An empty part, as in 1.,
          // fails the integer check below.
          !value.contains(".") -> false
          value.isEmpty() -> false
          else -> {
              for (idx in versionComponents.indices) {
                  if (versionComponents[idx].toIntOrNull() == null) return false
              }
              true
          }
      }
  }

}
