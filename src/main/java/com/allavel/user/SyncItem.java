/*
 * Row model for the sync settings list: a display name and the id that goes into the saved comma
 * list.
 */
package com.allavel.user;

final class SyncItem
{
  final UserSyncShareActivity owner;
  private String name;
  String id;
  
  public SyncItem(UserSyncShareActivity owner, String paramString1, String paramString2)
  {
    this.owner = owner;
    this.name = paramString1;
    this.id = paramString2;
  }
  
  public final String getName()
  {
    return this.name;
  }
 
  public final String getId()
  {
    return this.id;
  }
}
