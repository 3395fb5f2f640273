/*
 * Converts friend records fetched from the server (NetContactEntyty) into the ContactEntity
 * objects the adapter uses, and builds the letter headers and per-letter child lists for a grouped
 * list. One path gives a fixed "#"/A–Z header list and, through transferContactAndSort, a sublist
 * for every header even when it is empty. The other path converts and sorts the contacts with
 * transferContact, then derives headers with getGroupList(List) and sublists with getChildList.
 * Grouping always matches on the first_letter field, compared as text with TextUtils.equals.
 */
package com.norrevo.carsourcecompile.main.address_list.model;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TransferContactEntityUtil {
	/**
	 * 获取要展示的首字母列表
	 * @return
	 */
	public static List<String> getGroupList(){
		// Fixed header order: "#" first, then A to Z, 27 entries in all.
		String []array = new String[]{
	        "#", "A", "B", "C", "D", "E", "F",
	        "G", "H", "I", "J", "K", "L", "M",
	        "N", "O", "P", "Q", "R", "S", "T",
	        "U", "V", "W", "X", "Y", "Z"            
	    };
		List<String> groupList = new ArrayList<String>();
		for(String str : array){
			groupList.add(str);
		}
		return groupList;
	}
	/**
	 * 将服务器端获取到的通讯录信息整合为adapter需要的接口数据，并按首字母分组
	 * @param groupList
	 * @param netContactEntitylist
	 * @return
	 */
	public static List<List<ContactEntity>> transferContactAndSort(List<String> groupList,List<NetContactEntyty> netContactEntitylist){
		// Produces one sublist per entry of groupList, in groupList order. Contacts keep their
		// input order inside a sublist, and a contact whose first letter is in no group is
		// dropped. Every contact is converted once per group and the copy is kept only on a match,
		// so the work grows as groups × contacts.
		List<List<ContactEntity>> allList = new ArrayList<List<ContactEntity>>();
		for(String ch : groupList){
			List<ContactEntity> list = new ArrayList<ContactEntity>();
			for(NetContactEntyty netContactEntyty : netContactEntitylist){
				ContactEntity contactEntity = new ContactEntity();
				String friendNamePy = netContactEntyty.getFirst_letter();
				contactEntity.setFirst_letter(friendNamePy);
				contactEntity.setFriend_mobile(netContactEntyty.getFriend_mobile());
				contactEntity.setName(netContactEntyty.getFriend_name());
				contactEntity.setPicUrl(netContactEntyty.getHead_image());
				contactEntity.setRelation(netContactEntyty.getRelation());
				contactEntity.setBindModel(netContactEntyty);
				contactEntity.setFriend_name_py(netContactEntyty.getFriend_name_py());
				contactEntity.setMutual_friend_desc(netContactEntyty.getMutual_friend_desc());
				contactEntity.setFriend_shop_name(netContactEntyty.getShop_name());
				contactEntity.setFriend_shop_image(netContactEntyty.getBackground());
				// TextUtils.equals treats two nulls as equal, so a null group entry would collect
				// contacts with a null first letter.
				if(TextUtils.equals(ch, friendNamePy)){
					list.add(contactEntity);
				}
			}
			allList.add(list);
		}
		return allList;
	}
	
	/**
	 * 将服务器端获取的contact对象遍历成为客户端所需要的contactEntity对象。并对list进行排序
	 * @param netContactList
	 * @return
	 */
	public static List<ContactEntity> transferContact(List<NetContactEntyty> netContactList){
		Log.e("sj", "transferContact...start....");
		List<ContactEntity> list = new ArrayList<ContactEntity>();
		//将服务器端获取到的contactEntity对象转换成adapter的contactEntity对象
		for(NetContactEntyty netContactEntyty : netContactList){
			ContactEntity contactEntity = new ContactEntity();
			contactEntity.setFirst_letter(netContactEntyty.getFirst_letter());
			contactEntity.setFriend_mobile(netContactEntyty.getFriend_mobile());
			contactEntity.setName(netContactEntyty.getFriend_name());
			contactEntity.setPicUrl(netContactEntyty.getHead_image());
			contactEntity.setRelation(netContactEntyty.getRelation());
			contactEntity.setBindModel(netContactEntyty);
			contactEntity.setFriend_name_py(netContactEntyty.getFriend_name_py());
			contactEntity.setMutual_friend_desc(netContactEntyty.getMutual_friend_desc());
			contactEntity.setFriend_shop_name(netContactEntyty.getShop_name());
			contactEntity.setFriend_shop_image(netContactEntyty.getBackground());
			list.add(contactEntity);
		}
		//对转换后的list按拼音进行排序
		Collections.sort(list,new ContactCompareByPingYin());
		Log.e("sj", "transferContact...end....");
		return list;
	}
	
	/**
	 * 将服务器端获取的contact对象遍历成为客户端所需要的contactEntity对象，标记默认选中项，并对list进行排序
	 * @param netContactList
	 * @param selectedList
	 * @return
	 */
	public static List<ContactEntity> transferContact(List<NetContactEntyty> netContactList,List<ContactEntity> selectedList){
		List<ContactEntity> list = new ArrayList<ContactEntity>();
		for(NetContactEntyty netContactEntyty : netContactList){
			ContactEntity contactEntity = new ContactEntity();
			contactEntity.setFirst_letter(netContactEntyty.getFirst_letter());
			contactEntity.setFriend_mobile(netContactEntyty.getFriend_mobile());
			contactEntity.setName(netContactEntyty.getFriend_name());
			contactEntity.setPicUrl(netContactEntyty.getHead_image());
			contactEntity.setRelation(netContactEntyty.getRelation());
			contactEntity.setBindModel(netContactEntyty);
			contactEntity.setFriend_name_py(netContactEntyty.getFriend_name_py());
			contactEntity.setMutual_friend_desc(netContactEntyty.getMutual_friend_desc());
			// A contact is marked as selected by default when any selected entry's chatId equals
			// its user_id. The break stops the scan at the first match.
			for(ContactEntity contactEntity2 : selectedList){
				String chatId = contactEntity2.getChatId();
				if(TextUtils.equals(chatId,netContactEntyty.getUser_id())){
					contactEntity.setIsDefaultSelected(true);
					break;
				}
			}
			list.add(contactEntity);
		}
		//对转换后的list进行排序
		Collections.sort(list,new ContactCompare());
		
		return list;
	}
	

	/**
	 * 从已排序的联系人列表中依次取出不重复的首字母
	 * @param mdataList
	 * @return
	 */
	public static List<String> getGroupList(List<ContactEntity> mdataList){
		// Only adjacent repeats are collapsed, so the input must already be grouped by first
		// letter. For example, letters A, A, B, A give the headers [A, B, A].
		List<String> groupList = new ArrayList<String>();
		String string = "";
		for(ContactEntity contactEntity : mdataList){
			String str = contactEntity.getFirst_letter();
			// The previous letter starts out as "" and is updated after every contact, so a header
			// is added only when the letter changes.
			if(!TextUtils.equals(string,str)){
				groupList.add(str);
			}
			string = str;
		}
		return groupList;
	}
	
	/**
	 * 按groupList中的每个首字母，将联系人分组为childList
	 * @param groupList
	 * @param mdataList
	 * @return 
	 */
	public static List<List<ContactEntity>> getChildList(List<String> groupList,List<ContactEntity> mdataList){
		// Each header scans the whole contact list. A header that appears twice, such as the
		// second A in [A, B, A], therefore gets a second copy of the same A contacts.
		List<List<ContactEntity>> childList = new ArrayList<List<ContactEntity>>();
		//每个首字母对应一个子列表，没有联系人时为空列表
		int size = groupList.size();
		for(int i = 0;i<size;i++){
			String str = groupList.get(i);
			List<ContactEntity> list = new ArrayList<ContactEntity>();
			for(ContactEntity contactEntity : mdataList){
				String string = contactEntity.getFirst_letter();
				if(TextUtils.equals(str,string)){
					list.add(contactEntity);
				}
			}
			childList.add(list);
		}
		
		return childList;
	}
}
