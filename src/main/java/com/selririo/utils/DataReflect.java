/*
 * Kept at runtime and allowed only on types, so the mapping strings can be read by reflection from
 * the class being filled. Each array element is a separate mapping, and the caller chooses one by
 * its index.
 */
package com.selririo.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述怎样把返回的json（或对象列表）的键映射到这个类的字段上，由ReflectToBeanUtils读取。
 * <p>
 * keyFiled的每一项是一种映射，调用ReflectToBeanUtils时用下标选择。一项的格式：
 * <pre>
 *   [路径,]键=字段,键=字段...        例如 "data,store_name=storeName"
 * </pre>
 * 路径（不含'='的第一段，可用'.'分级，"null"表示根）指出要读的对象或数组；各个"键=字段"用','或'|'分隔；
 * 字段是列表时可在后面用{子键=子字段,...}说明列表元素的映射；值是对象时{k=v}把它的每个键值对变成一个元素
 * （键放进字段k，值放进字段v），如 "ext_info=extInfo{key=value}"。
 * 键为"null"时不读取，字段保持默认值。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DataReflect {
    String[] keyFiled();
}
