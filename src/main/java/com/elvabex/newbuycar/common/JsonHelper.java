/*
 * Wraps a single Gson instance to serialize objects to JSON and parse JSON into a given class.
 */
package com.elvabex.newbuycar.common;

import com.google.gson.Gson;

public class JsonHelper {
	final Gson gson = new Gson();
	public String GetJsonByModel(Object Model){
		return gson.toJson(Model);
	}
	
	public Object GetObjByJson(String Json,Class cls){
		return gson.fromJson(Json, cls);
	}
}
