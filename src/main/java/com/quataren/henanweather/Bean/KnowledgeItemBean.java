package com.quataren.henanweather.Bean;

/**
 * 知识分组下的一项（界面只声明了此类型的字段）
 */
public class KnowledgeItemBean {
}
