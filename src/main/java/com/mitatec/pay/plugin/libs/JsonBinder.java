/*
 * Fills objects from JSON, and reads them back into a map, through fields marked with @JsonKey.
 * bindFields collects the annotated fields of an object and its superclasses. It reads scalar
 * fields as trimmed text and converts them with resolveValue, which recurses into bindFields for
 * nested object types. Array and List fields go through parseArray and parseList, which convert
 * one element at a time via parseValue. toMap goes the other way, copying annotated field values
 * into a map keyed by their JSON names. Parse and instantiation failures become null rather than
 * exceptions.
 */
package com.mitatec.pay.plugin.libs;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonBinder {

  /**
   * Converts one element of a JSON array; the array and index let an object-typed element bind
   * from the JSON object at that position.
   */
  private static Object parseValue(Class<?> paramClass, String paramString, JSONArray paramJSONArray,
      int paramInt) throws IllegalAccessException {
    return resolveValue(paramClass, paramString, null, null, paramJSONArray, paramInt);
  }

  /**
   * Turns trimmed text into a value of paramClass. Strings pass through and primitives and their
   * wrappers are parsed. Any other class is built with its no-arg constructor and bound from a
   * nested JSON object, by key paramString2, or from an array element, by index. Unparsable
   * numbers, a failed instantiation or a class with no JSON source give null, which callers treat
   * as leave unset; IllegalAccessException still propagates.
   */
  private static Object resolveValue(Class<?> paramClass, String paramString1,
      JSONObject paramJSONObject, String paramString2, JSONArray paramJSONArray, int paramInt)
      throws IllegalAccessException {
    Object obj = paramString1;
    if (obj == null) {
      return null;
    }

    try {
      if (paramClass == String.class)
        return obj;

      if ((paramClass == Boolean.class) || (paramClass == Boolean.TYPE)) {
        // Only "1" and a case-insensitive "true" give true, so "yes" or "0" give false.
        if (paramString1.equals("1"))
          obj = true;
        else
          obj = Boolean.parseBoolean(paramString1);
      } else if ((paramClass == Byte.class) || (paramClass == Byte.TYPE)) {
        obj = Byte.parseByte(paramString1);
      } else if ((paramClass == Character.class) || (paramClass == Character.TYPE)) {
        // Takes only the first character, e.g. "abc" gives 'a'; empty text gives null.
        obj = paramString1.length() > 0 ? paramString1.charAt(0) : null;
      } else if ((paramClass == Short.class) || (paramClass == Short.TYPE)) {
        obj = Short.parseShort(paramString1);
      } else if ((paramClass == Integer.class) || (paramClass == Integer.TYPE)) {
        obj = Integer.parseInt(paramString1);
      } else if ((paramClass == Long.class) || (paramClass == Long.TYPE)) {
        obj = Long.parseLong(paramString1);
      } else if ((paramClass == Float.class) || (paramClass == Float.TYPE)) {
        obj = Float.parseFloat(paramString1);
      } else if ((paramClass == Double.class) || (paramClass == Double.TYPE)) {
        obj = Double.parseDouble(paramString1);
      } else if (paramJSONObject != null) {
        obj = paramClass.newInstance();
        // A failed nested bind still returns the new instance.
        try {
          bindFields(paramJSONObject.getJSONObject(paramString2), obj);
        } catch (JSONException e1) {
        }
      } else if (paramJSONArray != null) {
        obj = paramClass.newInstance();
        try {
          bindFields(paramJSONArray.getJSONObject(paramInt), obj);
        } catch (JSONException e1) {
        }
      } else {
        obj = null;
      }
    } catch (NumberFormatException e1) {
      obj = null;
    } catch (InstantiationException e1) {
      obj = null;
    }
    return obj;
  }

  /**
   * Builds an array of the field's component type with count slots and fills slot i from element
   * i. Elements that are missing or fail to convert keep the array default, e.g. ["1","x","3"]
   * into int[] gives {1, 0, 3}.
   */
  private static Object parseArray(Class<?> paramClass, JSONArray paramJSONArray, int count)
      throws IllegalAccessException {
    Class<?> arrayClass = paramClass.getComponentType();
    Object arr = Array.newInstance(arrayClass, count);

    for (int i = 0; i < count; i++) {
      String str = null;
      try {
        str = paramJSONArray.getString(i).trim();
      } catch (ArrayIndexOutOfBoundsException localArrayIndexOutOfBoundsException) {
      } catch (JSONException localJSONException2) {
      }
      Object localObject3 = null;
      if (str != null)
        localObject3 = parseValue(arrayClass, str, paramJSONArray, i);
      if (localObject3 != null) {
        Array.set(arr, i, localObject3);
      }
    }

    return arr;
  }


  public static HashMap toMap(Object paramObject) {
    HashMap localHashMap = new HashMap();
    Class<?> localClass = paramObject.getClass();
    Field[] arrayOfField = localClass.getDeclaredFields();
    if ((arrayOfField != null) && (arrayOfField.length > 0)) {
      for (Field localField : arrayOfField) {
        JsonKey localJsonKey = (JsonKey) localField.getAnnotation(JsonKey.class);
        if (localJsonKey == null) {
          continue;
        }
        try {
          localField.setAccessible(true);
          String str2 = localJsonKey.key();
          Object localObject = localField.get(paramObject);
          localHashMap.put(str2, localObject);
        } catch (Exception localJSONException) {
        }
      }

    }

    return localHashMap;
  }

  /**
   * Converts each element with the List's declared type argument and skips failures, so the list
   * can be shorter than the JSON array, e.g. ["1","x","3"] for List<Integer> gives [1, 3]. A raw
   * List field with no type argument gives null.
   */
  private static List parseList(Field paramField, JSONArray paramJSONArray, int paramInt)
      throws IllegalAccessException {
    ArrayList localArrayList = new ArrayList();
    Object localObject = null;
    Type arrayTypes = paramField.getGenericType();
    if (!(arrayTypes instanceof ParameterizedType)) {
      return null;
    }
    Class<?> localClass = (Class) ((ParameterizedType) arrayTypes).getActualTypeArguments()[0];
    int i = 0;
    while (i < paramInt) {
      String str = null;
      try {
        str = paramJSONArray.getString(i).trim();
      } catch (ArrayIndexOutOfBoundsException localArrayIndexOutOfBoundsException) {
      } catch (JSONException localJSONException) {
      }
      localObject = null;
      if (str != null)
        localObject = parseValue(localClass, str, paramJSONArray, i);
      if (localObject != null)
        localArrayList.add(localObject);
      i++;
    }
    return localArrayList;
  }

  /**
   * Returns at once for a null JSON object; subclass fields are visited before superclass fields.
   */
  public static void bindFields(JSONObject paramJSONObject, Object originObject)
      throws IllegalAccessException {
    if (paramJSONObject == null)
      return;
    // Collect the fields of the class and all its superclasses.
    ArrayList localArrayList = new ArrayList();
    Class<?> clzz = originObject.getClass();
    while (clzz != Object.class) {
      Field[] arrayOfField = clzz.getDeclaredFields();
      ArrayList localArrayList2 = localArrayList;
      int j = arrayOfField.length;
      for (int k = 0; k < j; k++) {
        localArrayList2.add(arrayOfField[k]);
      }
      clzz = clzz.getSuperclass();
    }

    if (localArrayList.size() <= 0)
      return;
    Iterator localIterator = localArrayList.iterator();
    while (localIterator.hasNext()) {
      Field localField = (Field) localIterator.next();
      JsonKey localJsonKey = (JsonKey) localField.getAnnotation(JsonKey.class);
      if (localJsonKey == null) {
        continue;
      }
      localField.setAccessible(true);
      Class<?> fieldClazz = localField.getType();
      boolean bool1 = fieldClazz.isArray();
      Class<?> localClass3 = List.class;
      // List fields include any List subtype such as ArrayList; other collection types fall to the
      // scalar branch.
      boolean bool2 = localClass3.isAssignableFrom(fieldClazz);
      new StringBuilder().append(fieldClazz).append(",").append(localJsonKey.key());
      String str2 = null;

      if ((!bool1) && (!bool2)) {
        try {
          str2 = paramJSONObject.getString(localJsonKey.key()).trim();
        } catch (ArrayIndexOutOfBoundsException localArrayIndexOutOfBoundsException) {
        } catch (JSONException localJSONException) {
        }
        Object localObject = null;
        // The text "null" or "NULL" counts as absent and leaves the field at its current value, as
        // does any conversion that yields null.
        if ((str2 != null) && (!"NULL".equals(str2)) && (!"null".equals(str2))) {
          localObject = resolveValue(fieldClazz, str2, paramJSONObject, localJsonKey.key(), null, 0);
        }
        if (localObject != null) {
          localField.set(originObject, localObject);
        }

      } else {
        JSONArray localJSONArray = null;
        try {
          // A missing key, or a value that is not an array, skips this field.
          localJSONArray = paramJSONObject.getJSONArray(localJsonKey.key());
          if (null == localJSONArray)
            continue;
        } catch (JSONException localJSONException) {
          continue;
        }
        int i = localJSONArray.length();
        // An empty array leaves the field unchanged, while a non-empty one always replaces it,
        // even with null from parseList.
        if (i > 0) {
          if (bool1) {
            Object arrayObject = parseArray(fieldClazz, localJSONArray, i);
            localField.set(originObject, arrayObject);
          } else if (bool2) {
            List list = parseList(localField, localJSONArray, i);
            localField.set(originObject, list);
          }
        }
      }
    }
  }
}
