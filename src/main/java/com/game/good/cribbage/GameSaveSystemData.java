/*
 * Persists the online account ID and password only when the save-ID option is on; otherwise both
 * are written and restored as empty strings.
 */
package com.game.good.cribbage;

import java.io.Serializable;

class GameSaveSystemData implements Serializable{
	private static final long serialVersionUID = 1L;

	String netOnlineID;
	String netOnlinePassword;
	boolean netOnlineSaveID;

	//for new object
	public GameSaveSystemData() {
	}

	public void saveData(NetOnlineServicePrivate nosp){
		//保存
		netOnlineSaveID = nosp.saveId;
		if(netOnlineSaveID){
			netOnlineID = nosp.userID;
			netOnlinePassword = nosp.userPassword;
		}else{
			netOnlineID = "";
			netOnlinePassword = "";
		}
	}

	public void loadData(NetOnlineServicePrivate nosp){
		// The flag is restored first because the branch below reads it from the service object.
		nosp.saveId = netOnlineSaveID;
		//復旧
		if(nosp.saveId){
			nosp.userID = netOnlineID;
			nosp.userPassword = netOnlinePassword;
		}else{
			nosp.userID = "";
			nosp.userPassword = "";
		}
	}
}
