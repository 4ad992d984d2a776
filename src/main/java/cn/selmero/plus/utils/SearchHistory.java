/*
 * ActiveAndroid model for the SearchHistory table, one row per search with goodsName and shop
 * columns.
 */
package cn.selmero.plus.utils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

 @Table(name = "SearchHistory")
 public class SearchHistory extends Model {
	 public SearchHistory(String goodsName,String shop){
		 this.goodsName = goodsName;
		 this.shop = shop;
	 }

	 /**
	  * No-argument constructor ActiveAndroid uses when loading rows.
	  */
	 public SearchHistory(){

	 }

	 @Column(name = "goodsName")
	 public String goodsName;

	 @Column(name = "shop")
	 public String shop;
 }
