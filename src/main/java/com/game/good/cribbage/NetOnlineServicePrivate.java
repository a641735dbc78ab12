package com.game.good.cribbage;

/**
 * The player's online account. Only the ID, the password and whether to keep them are held here;
 * GameSaveSystemData saves and restores them.
 */
public class NetOnlineServicePrivate {
	boolean saveId;
	String userID = "";
	String userPassword = "";
}
