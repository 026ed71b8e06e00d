/*
 * Keeps one process-wide list of account rows built from JStatus.shared().accounts, a parallel
 * list of menu labels, and the currently selected row. Constructing an Account allocates the
 * static lists and fills them. resetAccount rebuilds all rows, while resetAccountBank keeps only
 * rows with bank code "9999"; both then let setDefauld pick the selection. setIndexAccount moves
 * the selection, and the getters read fields of the selected row by position, returning null while
 * the list is empty. All state is static, so every caller shares one selection.
 */
package com.lorvidor.Util;

import com.lorvidor.Protocol.Core.JStatus;

import java.util.ArrayList;
import java.util.HashMap;

public class Account {

	/**
	 * Row i here always matches label i in listAcountMenu, so one index selects both.
	 */
	static private ArrayList<ArrayList<String>> listAccountAdapter;
	/** ACC_NO(0) SUB_NUM(1) BANK_CODE(2)
	 *  BANK_NAME(3) ACC_NAME(4) ACC_PWD(5) BANK_ACCOUNT(6) */

	static private ArrayList<String> listAcountMenu;//list Account No./Code:Bank/Account name

	/**
	 * Position of the selected row in both lists, meaningful only while they are non-empty.
	 */
	static private int indexAccount = 0;

	/**
	 * The selected row itself, the same object held in listAccountAdapter, kept in step with
	 * indexAccount.
	 */
	static private ArrayList<String> account;

	/**
	 * The static lists are allocated only here, so an Account must be constructed before any
	 * static method runs, or those methods throw NullPointerException.
	 */
	public Account() {
		listAccountAdapter = new ArrayList<ArrayList<String>>();
		listAcountMenu		= new ArrayList<String>();
		indexAccount		= 0;
		account				= new ArrayList<String>();
		resetAccount();
	}

	/**
	 * Empties the lists but keeps them allocated, so the getters return null afterwards.
	 */
	static public void clearAccount(){
		listAccountAdapter.clear();
		listAcountMenu.clear();
		indexAccount = 0;
		account.clear();
	}

	static public void	resetAccount(){
		getListAdapterAccount(false);
		setDefauld();
	}
	static public void	resetAccountBank(){
		getListAdapterAccount(true);
		setDefauld();
	}

	//set default Account: the first with sub number "02", otherwise the first one
	static public void setDefauld(){
		Boolean checkMarginAccount = false;
		if(isEmtyAccount()) return ;
		// The loop variable is the static field itself, so break leaves indexAccount on the first
		// row whose sub number is "02".
		for (indexAccount = 0; indexAccount < listAccountAdapter.size(); indexAccount++) {
			account = listAccountAdapter.get(indexAccount);
			if(account.get(1).equalsIgnoreCase("02")) {
				checkMarginAccount = true;
				break;
			}
		}
		// No "02" row was found, so the selection falls back to the first row.
		if(!checkMarginAccount) {
			indexAccount = 0;
			account = listAccountAdapter.get(indexAccount);
		}
	}

	static public Boolean isEmtyAccount(){
		if(listAccountAdapter.size() > 0) return false;
		return true;
	}

	//================= Set and Get account param ==========================
	static public void setIndexAccount(int indexAccount){
		// An out-of-range index rebuilds the lists in full (not bank-only) mode and reselects the
		// default instead of failing.
		if(indexAccount < 0 || listAccountAdapter.size() <= indexAccount) {
			resetAccount();
			return;
		}
		Account.indexAccount = indexAccount;
		account = listAccountAdapter.get(Account.indexAccount);

	}
	static public int getIndexAccountMenu(){
		return indexAccount;
	}
	static public ArrayList<String> getListAccountMenu(){
		if(isEmtyAccount()) return null;
		return listAcountMenu;
	}
	/**
	 * Wraps the selected label in a new one-element list, so a caller gets only the current entry.
	 */
	static public ArrayList<String> getCurrentAccountList(){
		if(isEmtyAccount()) return null;
		ArrayList<String> temp = new ArrayList<String>();
		temp.add(listAcountMenu.get(indexAccount));
		return temp;
	}
	static public String getTextAccountMenu(){
		if(isEmtyAccount()) return null;
		if(listAcountMenu.size() > 0) return listAcountMenu.get(indexAccount);
		else return "";
	}
	/**
	 * Each getter returns null while the list is empty, otherwise one field of the selected row by
	 * its position.
	 */
	static public String getAccountNo(){
		if(isEmtyAccount()) return null;
		return account.get(0);
	}	//ACC_NO(0)
	static public String getSubNo(){
		if(isEmtyAccount()) return null;
		return account.get(1);
	}		//SUB_NUM(1)
	static public String getBankcd(){
		if(isEmtyAccount()) return null;
		return account.get(2);
	}	//BANK_CODE(2)
	static public String getBankName(){
		if(isEmtyAccount()) return null;
		return account.get(3);
	}	//BANK_NAME(3)
	static public String getAccountName(){
		if(isEmtyAccount()) return null;
		return account.get(4);
	}	//ACC_NAME(4)
	static public String getPass(){
		if(isEmtyAccount()) return null;
		return account.get(5);
	}	//ACC_PWD(5)
	static public String getBankacntNo(){
		if(isEmtyAccount()) return null;
		return account.get(6);
	}	//BANK_ACCOUNT(6)


	//==================Get list array for Account=========================
	static private void getListAdapterAccount(boolean isBankOnly){
		//Clear all data and rebuild, only if there are accounts
		if(JStatus.shared().accounts.size() > 0) {
			// Old rows are dropped only when new accounts exist; with none, the previous lists
			// stay as they were.
			listAccountAdapter.clear();
			listAcountMenu.clear();
		for (HashMap hashMap : JStatus.shared().accounts) {

			// Last bank code seen for this account, so only a repeat of the immediately preceding
			// code is skipped here; later repeats are caught by the label check.
			String strBankCodeSub = "";

			@SuppressWarnings("unchecked")
			ArrayList<HashMap> arrayList = (ArrayList<HashMap>)hashMap.get("BANK");
			for (HashMap hashMap2 : arrayList) {

				if(hashMap2.get("CODE").toString().length() > 0) {


					if(!strBankCodeSub.equalsIgnoreCase(hashMap2.get("CODE").toString())) {
						strBankCodeSub = hashMap2.get("CODE").toString();
						StringBuilder str = new StringBuilder();
						// NUMBER needs at least 12 characters or substring throws. Example: NUMBER
						// "012345678902", CODE "C1", bank NAME "B", account NAME "A" gives
						// "0123456789-02/C1:B/A".
						str.append(hashMap.get("NUMBER").toString().substring(0, 10));
						str.append("-");
						str.append(hashMap.get("NUMBER").toString().substring(10, 12));
						str.append("/");
						str.append(hashMap2.get("CODE").toString());
						str.append(":");
						str.append(hashMap2.get("NAME").toString());
						str.append("/");
						str.append(hashMap.get("NAME").toString());
						// A label already in the menu is not added again, which also keeps
						// duplicate rows out of listAccountAdapter.
						if(listAcountMenu.indexOf(str.toString()) == -1) {
							listAcountMenu.add(str.toString());

							ArrayList<String> temp = new ArrayList<String>();

							temp.add(hashMap.get("NUMBER").toString().substring(0, 10));				//ACC_NO(0)
							temp.add(hashMap.get("NUMBER").toString().substring(10, 12));				//SUB_NUM(1)
							temp.add(hashMap2.get("CODE").toString());									//BANK_CODE(2)
							temp.add(hashMap2.get("NAME").toString());									//BANK_NAME(3)
							temp.add(hashMap.get("NAME").toString());									//ACC_NAME(4)
							temp.add(hashMap.get("PASSWORD").toString());								//ACC_PWD(5)
							temp.add(hashMap2.get("ACCOUNT").toString());								//BANK_ACCOUNT(6)
							// In bank-only mode, rows with any other bank code are left out of
							// listAccountAdapter and listAcountMenu, so their indexes match.
							if(isBankOnly) {
								if(!temp.get(2).equals("9999")) {
									// The label was added just above, so removing it undoes that
									// add; continue moves on to the next bank entry.
									listAcountMenu.remove(str.toString());
									continue;
								}
								else
									listAccountAdapter.add(temp);
							}
							else
								listAccountAdapter.add(temp);
						}
					}
				}
				
			}
		}
		
		}
	};
	//==================End data Account for listview======================

	
	
	static public void log(){
		
	}
	
}
