/*
 * Converts JSON text or arbitrary objects into lists of beans by following a mapping spec read
 * from the target class's DataReflect annotation. Both public entry points turn their input into
 * fastjson nodes. convert then picks the spec at the given index, walks its dotted path, and
 * builds one bean per array element or a single bean for an object. fill creates each bean by
 * reflection and copies mapped keys into named fields, with toFieldValue coercing values to the
 * field type and recursing into nested mappings for list fields. Failures are printed and yield
 * empty lists, skipped elements or unset fields rather than exceptions.
 */
package com.selririo.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 按类上的{@link DataReflect}注解把json或对象列表转换成这个类的对象列表
 */
public class ReflectToBeanUtils {

    private ReflectToBeanUtils() {
    }

    /**
     * 把json字符串按clazz的第index种映射转成对象列表：路径指向数组时每个元素一个对象，
     * 指向对象时得到一个对象；json读不出或路径不存在时为空列表
     */
    public static <T> List<T> reflectJsonToList(Class<T> clazz, String json, int index) {
        Object root = null;
        try {
            // Parse errors are printed and leave root null, so malformed text gives an empty list
            // instead of an exception.
            root = json == null ? null : JSON.parse(json);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return convert(clazz, root, index);
    }

    /**
     * 把对象列表（List、数组，或其中的javabean/Map）按clazz的第index种映射转成对象列表
     */
    public static <T> List<T> reflectArrayToBean(Class<T> clazz, Object data, int index) {
        Object root = null;
        try {
            // JSON.toJSON turns beans and maps into JSONObject and lists or arrays into JSONArray,
            // so the same path walk applies as for parsed text.
            root = data == null ? null : JSON.toJSON(data);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return convert(clazz, root, index);
    }

    private static <T> List<T> convert(Class<T> clazz, Object root, int index) {
        List<T> result = new ArrayList<T>();
        DataReflect reflect = clazz.getAnnotation(DataReflect.class);
        // Returns an empty list when the class lacks the annotation, the index is outside its
        // keyFiled array, or there is no input.
        if (reflect == null || index < 0 || index >= reflect.keyFiled().length || root == null) {
            return result;
        }
        // Spec text has an optional first segment without '=' giving a dotted path, then key=field
        // pairs separated by ',' or '|'; a field may carry nested pairs in braces. Example:
        // "data.list,id=goodsId,child=items{id=itemId}" walks root.data.list, maps key id to field
        // goodsId and key child to list field items.
        Spec spec = Spec.parse(reflect.keyFiled()[index]);
        Object node = root;
        // Each step must land on a JSON object. Any missing key or non-object value makes the node
        // null, and no beans result. An empty path leaves the root itself.
        for (String name : spec.path) {
            node = node instanceof JSONObject ? ((JSONObject) node).get(name) : null;
        }
        // Elements that cannot be instantiated are dropped; a non-map element still yields a bean
        // with no fields set.
        if (node instanceof JSONArray) {
            for (Object item : (JSONArray) node) {
                T bean = fill(clazz, null, item, spec.mappings);
                if (bean != null) {
                    result.add(bean);
                }
            }
        } else if (node instanceof JSONObject) {
            T bean = fill(clazz, null, node, spec.mappings);
            if (bean != null) {
                result.add(bean);
            }
        }
        return result;
    }

    private static <T> T fill(Class<T> clazz, Object outer, Object source, List<Mapping> mappings) {
        // outer lets a nested element type that is a non-static inner class receive an enclosing
        // instance; at top level it is null.
        T bean = newInstance(clazz, outer);
        if (bean == null) {
            return null;
        }
        Map<?, ?> map = source instanceof Map ? (Map<?, ?>) source : null;
        for (Mapping m : mappings) {
            // A mapping whose key is the literal "null" is skipped, as is any key absent from the
            // source, so those fields keep their constructor defaults.
            if (map == null || "null".equals(m.key) || !map.containsKey(m.key)) {
                continue;
            }
            Field field = findField(clazz, m.field);
            if (field == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = toFieldValue(field, map.get(m.key), bean, m.children);
                // A null result is not written into primitive fields, where set would throw;
                // object fields are set to null.
                if (value != null || !field.getType().isPrimitive()) {
                    field.set(bean, value);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    private static Object toFieldValue(Field field, Object value, Object owner, List<Mapping> children) {
        // Types are checked in this order: String, int, long, float, double, boolean, list built
        // from a map, list built from a collection, then any other type through a fastjson round
        // trip. Example: value "12.7" for an int field goes through toLong to 12, and a non-string
        // value for a String field becomes its JSON text.
        Class<?> type = field.getType();
        if (value == null) {
            return null;
        }
        if (type == String.class) {
            return value instanceof String ? value : JSON.toJSONString(value);
        }
        if (type == int.class || type == Integer.class) {
            // The long-to-int cast keeps only the low 32 bits, so values beyond the int range wrap
            // around.
            return (int) toLong(value);
        }
        if (type == long.class || type == Long.class) {
            return toLong(value);
        }
        if (type == float.class || type == Float.class) {
            return (float) toDouble(value);
        }
        if (type == double.class || type == Double.class) {
            return toDouble(value);
        }
        if (type == boolean.class || type == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            // Example: 2 gives true; "true" gives true through the text check; "abc" gives false
            // because toLong yields 0 and the text is not "true".
            return toLong(value) != 0 || "true".equalsIgnoreCase(String.valueOf(value));
        }
        if (List.class.isAssignableFrom(type) && value instanceof Map && children != null
                && !children.isEmpty()) {
            // an object read as a list of pairs: {k=v} puts each entry's key into field k and its
            // value into field v of one element
            Class<?> elementType = listElementType(field);
            // Only the first child mapping is used, and entries whose element type is unknown or
            // cannot be created are skipped.
            Mapping pair = children.get(0);
            List<Object> list = new ArrayList<Object>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object element = elementType == null ? null : newInstance(elementType, owner);
                if (element == null) {
                    continue;
                }
                setQuietly(element, pair.key, entry.getKey());
                setQuietly(element, pair.field, entry.getValue());
                list.add(element);
            }
            return list;
        }
        if (List.class.isAssignableFrom(type) && value instanceof Collection) {
            Class<?> elementType = listElementType(field);
            List<Object> list = new ArrayList<Object>();
            for (Object item : (Collection<?>) value) {
                // Without a concrete element type, items are copied as they are. With child
                // mappings, each item is filled recursively. Otherwise fastjson converts maps
                // directly and other items through a JSON string round trip.
                if (elementType == null || elementType == Object.class) {
                    list.add(item);
                } else if (children != null && !children.isEmpty()) {
                    Object child = fill(elementType, owner, item, children);
                    if (child != null) {
                        list.add(child);
                    }
                } else if (item instanceof Map) {
                    list.add(JSON.toJavaObject((JSONObject) JSON.toJSON(item), elementType));
                } else {
                    list.add(JSON.parseObject(JSON.toJSONString(item), elementType));
                }
            }
            return list;
        }
        try {
            // Covers other field types such as nested beans or maps. A conversion failure returns
            // null, which leaves a primitive field unchanged and sets an object field to null.
            return JSON.parseObject(JSON.toJSONString(value), type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void setQuietly(Object bean, String fieldName, Object value) {
        // Used for elements of a list built from a map: converts with no child mappings and
        // ignores unknown field names and set failures.
        Field f = findField(bean.getClass(), fieldName);
        if (f == null) {
            return;
        }
        try {
            f.setAccessible(true);
            Object v = toFieldValue(f, value, bean, null);
            if (v != null || !f.getType().isPrimitive()) {
                f.set(bean, v);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 数字按数值；字符串按数字解析（不是数字时为0）；布尔为1/0；集合、数组、对象按元素个数
     * （如"child"列表映射到int字段hasChild时，有子项即非0）
     */
    private static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).size();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).size();
        }
        try {
            return (long) Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Non-numeric text falls back to toLong, for example Boolean true fails parseDouble and then
     * gives 1.0; collections and maps give their size, and other text gives 0.
     */
    private static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return toLong(value);
        }
    }

    /**
     * Reads the first type argument of a declared List field. For example, List<Goods> gives Goods
     * and List<Map<String, Object>> gives Map, while a raw List, a wildcard or a type variable
     * gives null.
     */
    private static Class<?> listElementType(Field field) {
        Type generic = field.getGenericType();
        if (generic instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
            if (arg instanceof ParameterizedType && ((ParameterizedType) arg).getRawType() instanceof Class) {
                return (Class<?>) ((ParameterizedType) arg).getRawType();
            }
        }
        return null;
    }

    private static Field findField(Class<?> clazz, String name) {
        // Searches declared fields up the superclass chain, stopping before Object, so private
        // fields of parent classes are found; the nearest declaration wins when names are
        // shadowed.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    /**
     * 创建对象；非静态内部类用outer（可以为null）作外部对象
     */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> clazz, Object outer) {
        try {
            // A non-static member class needs the enclosing instance as its only constructor
            // argument, and null is passed when outer is not of that type. Other classes need a
            // no-argument constructor. Any failure is printed and returns null, so callers skip
            // that bean.
            Class<?> enclosing = clazz.getEnclosingClass();
            if (enclosing != null && !Modifier.isStatic(clazz.getModifiers()) && clazz.isMemberClass()) {
                Constructor<T> c = clazz.getDeclaredConstructor(enclosing);
                c.setAccessible(true);
                return c.newInstance(enclosing.isInstance(outer) ? outer : null);
            }
            Constructor<T> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * One key=field pair; children holds the pairs from a brace group and is null when none was
     * written.
     */
    private static class Mapping {
        String key;
        String field;
        List<Mapping> children;
    }

    /**
     * Parsed annotation entry: path is the dotted walk from the root, and mappings are the
     * top-level pairs.
     */
    private static class Spec {
        List<String> path = new ArrayList<String>();
        List<Mapping> mappings = new ArrayList<Mapping>();

        static Spec parse(String text) {
            Spec spec = new Spec();
            List<String> parts = split(text == null ? "" : text);
            for (int i = 0; i < parts.size(); i++) {
                String part = parts.get(i).trim();
                if (part.length() == 0) {
                    continue;
                }
                // Only the first segment may be a path, and a first segment equal to "null" means
                // no path. Later segments without '=' are dropped by parseMapping.
                if (i == 0 && part.indexOf('=') < 0) {
                    if (!"null".equals(part)) {
                        for (String p : part.split("\\.")) {
                            if (p.trim().length() > 0) {
                                spec.path.add(p.trim());
                            }
                        }
                    }
                    continue;
                }
                Mapping m = parseMapping(part);
                if (m != null) {
                    spec.mappings.add(m);
                }
            }
            return spec;
        }

        static Mapping parseMapping(String part) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                return null;
            }
            Mapping m = new Mapping();
            m.key = part.substring(0, eq).trim();
            String rest = part.substring(eq + 1).trim();
            int brace = rest.indexOf('{');
            // Braces count only when the text after '=' ends with '}'; otherwise the whole rest,
            // braces included, becomes the field name. Example: "child=items{id=itemId}" gives
            // field items with one child mapping id to itemId.
            if (brace >= 0 && rest.endsWith("}")) {
                m.field = rest.substring(0, brace).trim();
                m.children = new ArrayList<Mapping>();
                for (String child : split(rest.substring(brace + 1, rest.length() - 1))) {
                    Mapping c = parseMapping(child.trim());
                    if (c != null) {
                        m.children.add(c);
                    }
                }
            } else {
                m.field = rest;
            }
            return m;
        }

        /**
         * 按','或'|'切分，{}里面的不切
         */
        static List<String> split(String text) {
            List<String> parts = new ArrayList<String>();
            // depth tracks brace nesting so separators inside a group stay in the current part.
            // The last part is added after the loop, so empty text yields one empty part.
            int depth = 0;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                if (ch == '{') {
                    depth++;
                } else if (ch == '}') {
                    depth--;
                }
                if (depth == 0 && (ch == ',' || ch == '|')) {
                    parts.add(sb.toString());
                    sb.setLength(0);
                } else {
                    sb.append(ch);
                }
            }
            parts.add(sb.toString());
            return parts;
        }
    }
}
