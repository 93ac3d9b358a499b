/*
 * Fetches a JSON document over a URL connection and pulls one string out of it with Gson. Both
 * methods parse the whole response as an object and pass every network or parsing exception on to
 * the caller.
 */
package com.jalretra.mrtuxpower.withercommands.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class JsonGet {
	
	public String ParseJsonString(String st, String url) throws Exception {
			
			URL urljson = new URL(url);
			URLConnection petition = urljson.openConnection();
			petition.connect();
			JsonParser parser = new JsonParser();
			JsonElement element = parser.parse(new InputStreamReader(petition.getInputStream()));

			JsonObject obj = element.getAsJsonObject();
			return obj.get(st).getAsString();
	}
	
	public String getSkullFromMojangServer(String urlfrom) throws Exception {
		URL urljson = new URL(urlfrom);
		URLConnection petition = urljson.openConnection();
		petition.connect();
		JsonParser parser = new JsonParser();
		JsonElement element = parser.parse(new InputStreamReader(petition.getInputStream()));
		JsonObject obj = element.getAsJsonObject();
		// Takes the first entry of the "properties" array and returns its "value" member as a
		// string.
		JsonObject properties = obj.getAsJsonObject().get("properties").getAsJsonArray().get(0).getAsJsonObject();
		return properties.get("value").getAsString();
	}


	

}
