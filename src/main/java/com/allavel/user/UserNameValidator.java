/*
 * Checks that a username is 4 to 30 characters long and uses only ASCII letters, digits, at signs,
 * dots, hyphens or underscores.
 */
package com.allavel.user;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UserNameValidator
{
  public static boolean isValidUsername(String paramString)
  {
    Matcher localMatcher = Pattern.compile("^[0-9A-Za-z@\\.\\-_]{4,30}$").matcher(paramString);
    return localMatcher.find();
  }
}
