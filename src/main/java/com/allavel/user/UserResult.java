/*
 * Immutable pair of a numeric result code and a message. The no-argument constructor leaves the
 * code at 0 and the message null.
 */
package com.allavel.user;

public final class UserResult
{
  private int code;
  private String message;
  
  public UserResult()
  {
  }

  public UserResult(int paramInt, String paramString)
  {
    this.code = paramInt;
    this.message = paramString;
  }

  public final int getCode() {
    return this.code;
  }
  public final String getMessage() {
    return this.message;
  }
}
