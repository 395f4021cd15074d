/*
 * Converts between JSON text and the entity classes using one Jackson mapper configured once, when
 * the class loads. The three converters turn any failure into null after printing the stack trace,
 * while entity2HaspMap flattens an entity into string form parameters. All four see only fields,
 * so the @JsonProperty names on fields become the keys.
 */
package com.ixvivel.networkmodule.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;
import org.codehaus.jackson.annotate.JsonMethod;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.TypeFactory;

/**
 * JSON与实体类互相转换（Jackson 1.x）
 * 实体类的属性名取字段上的@JsonProperty，getter/setter不参与映射；
 * 应答里多出的属性忽略不计。
 */
public class AJsonObjectSerialization {

	/**
	 * Every call shares this mapper, so its settings must stay fixed once the static block has
	 * run.
	 */
	private static final ObjectMapper mObjectMapper = new ObjectMapper();

	static {
		mObjectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		// Order matters: hiding all accessors first and then reopening fields leaves only fields
		// visible; the reverse order would hide the fields too.
		mObjectMapper.setVisibility(JsonMethod.ALL, Visibility.NONE);
		mObjectMapper.setVisibility(JsonMethod.FIELD, Visibility.ANY);
	}

	/**
	 * JSON字符串转实体对象，解析失败（含应答体不是JSON）返回null
	 */
	public static <T> T json2Object(String jsonStr, Class<T> clazz) {
		if (jsonStr == null) {
			return null;
		}
		try {
			return mObjectMapper.readValue(jsonStr, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * JSON数组字符串转实体列表，解析失败返回null
	 */
	public static <T> List<T> json2List(String jsonStr, Class<T> clazz) {
		if (jsonStr == null) {
			return null;
		}
		try {
			// The collection type carries clazz into the list, so each element becomes a T rather
			// than a plain map.
			return mObjectMapper.readValue(jsonStr,
					TypeFactory.defaultInstance().constructCollectionType(List.class, clazz));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 实体对象转JSON字符串，失败返回null
	 */
	public static String object2JsonStr(Object object) {
		try {
			return mObjectMapper.writeValueAsString(object);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 实体对象转表单参数：键为@JsonProperty名，值转为字符串，值为null的不放入
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, String> entity2HaspMap(Object entity) {
		Map<String, String> map = new HashMap<String, String>();
		if (entity == null) {
			return map;
		}
		Map<String, Object> values = mObjectMapper.convertValue(entity, Map.class);
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			if (entry.getValue() != null) {
				// E.g. Integer 320100 becomes "320100" and double 0.0 becomes "0.0"; primitive
				// fields are never null, so they are always included.
				map.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
		return map;
	}
}
