/*
 * Gson deserializer that builds one CaseDetailContent from a JSON object, copying its "type" and
 * choosing how to read "data" from it.
 */
package com.melvodex.app.json;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.melvodex.app.entity.casedetail.CaseDetailContent;
import com.melvodex.app.entity.casedetail.CaseDetailContentImage;

import java.lang.reflect.Type;

public class CaseDetailContentJsonSerializer implements JsonDeserializer<CaseDetailContent> {
	
	@Override
	public CaseDetailContent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		CaseDetailContent info = new CaseDetailContent();
		JsonObject object = json.getAsJsonObject();
		String type = object.get("type").getAsString();
		info.setType(type);
		// A "desc" block holds its text directly in "data". Any other type is read as an image,
		// and a missing "type" or "data" key makes getAsString fail on null.
		if (type.equals("desc")) {
			info.setText(object.get("data").getAsString());
		} else {
			// The image data is itself a JSON string, so it is parsed a second time with a plain
			// Gson that has none of the outer context's registered adapters.
			Gson gson = new Gson();
			CaseDetailContentImage image = gson.fromJson(object.get("data").getAsString(), CaseDetailContentImage.class);
			info.setImageInfo(image);
		}
		
		return info;
	}
	
}
