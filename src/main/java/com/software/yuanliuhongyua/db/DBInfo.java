/*
 * Holds one product's attributes as strings, plus a numeric capacity and an id. getContent turns
 * one object into a single comma-separated line, and RecordDAO joins several such lines with
 * backticks to store a list in one column. RecordDAO reads them back by splitting and passing the
 * fields, in the same order, to the 18-argument constructor. Equality looks only at orderNormType.
 */
package com.software.yuanliuhongyua.db;

import android.text.TextUtils;

public class DBInfo { 

	/**
	 * Neither constructor sets id and getContent leaves it out, so it stays 0 unless setId is
	 * called.
	 */
	private int id;
	
	private String type;//类型
	
	private String productName;//产品名称
	
	private String orderNormType;//订货型号
	
	private String quality;//质量参数
	
	private String voltage;//电压
	
	private String size;//外形参数
	
	private String nominalCapacity;//额定容量
	
	private String capacity;//额定容量字符串
	
	/**
	 * getContent writes this as a double's text, so 4.7 becomes "4.7" and 10 becomes "10.0", and
	 * RecordDAO parses it back with Double.valueOf.
	 */
	private double capacityValue;//比较用的
	
	private String minTemp;//最小使用温度
	
	private String maxTemp;//最大使用温度
	
	private String allowBias;//允许偏差
	
	private String tempFeature;//温度特征
	
	private String genSpec;//通用规格书 
	
	private String executeStandard;//执行标准
	
	private String techCondition;//技规条件
	
	private String mediumMateria;//中间素材
	
	private String polarity;//极性
	
	/**
	 * Every other field stays null and capacityValue stays 0, so getContent would write the text
	 * "null" in those positions, and reading back gives the string "null", not a null reference.
	 */
	public DBInfo(String type,String productName,String orderNormType){
		this.type = type;
		this.productName = productName;
		this.orderNormType = orderNormType;
	}
	
	
	/**
	 * The parameter order matches the order getContent writes, which RecordDAO relies on when it
	 * passes params[0] through params[17] here.
	 */
	public DBInfo(String type, String productName, String orderNormType,
			String quality, String voltage, String size,
			String nominalCapacity, String capacity, double capacityValue,
			String minTemp, String maxTemp, String allowBias,
			String tempFeature, String genSpec, String executeStandard,
			String techCondition, String mediumMateria, String polarity) {
		super();
		this.type = type;
		this.productName = productName;
		this.orderNormType = orderNormType;
		this.quality = quality;
		this.voltage = voltage;
		this.size = size;
		this.nominalCapacity = nominalCapacity;
		this.capacity = capacity;
		this.capacityValue = capacityValue;
		this.minTemp = minTemp;
		this.maxTemp = maxTemp;
		this.allowBias = allowBias;
		this.tempFeature = tempFeature;
		this.genSpec = genSpec;
		this.executeStandard = executeStandard;
		this.techCondition = techCondition;
		this.mediumMateria = mediumMateria;
		this.polarity = polarity;
	}

	/**
	 * The result is true only when the argument is a DBInfo whose orderNormType is non-empty and
	 * equal to this one's. The other fields are ignored, and an empty or null orderNormType on the
	 * argument gives false.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if(o instanceof DBInfo){
			String comType = ((DBInfo)o).getOrderNormType();
			if(!TextUtils.isEmpty(comType) && orderNormType.equals(comType))
				result = true;
		}
		return result;
	}
	
	/**
	 * 获取要保存的内容，各字段以逗号分隔
	 */
	public String getContent(){
		// The line has 18 fields and 17 commas. Field values must contain no comma or backtick,
		// because RecordDAO splits on both, and an extra comma would shift every later field by
		// one.
		StringBuffer sb = new StringBuffer();
		sb.append(type).append(",");
		sb.append(productName).append(",");
		sb.append(orderNormType).append(",");
		sb.append(quality).append(",");
		sb.append(voltage).append(",");
		sb.append(size).append(",");
		sb.append(nominalCapacity).append(",");
		sb.append(capacity).append(",");
		// The ninth field is the only numeric one, and it must stay parseable by Double.valueOf
		// when read back.
		sb.append(capacityValue).append(",");
		sb.append(minTemp).append(",");
		sb.append(maxTemp).append(",");
		sb.append(allowBias).append(",");
		sb.append(tempFeature).append(",");
		sb.append(genSpec).append(",");
		sb.append(executeStandard).append(",");
		sb.append(techCondition).append(",");
		sb.append(mediumMateria).append(",");
		// No comma follows the last field, so splitting the line gives exactly 18 parts.
		sb.append(polarity);
		return sb.toString();
	}
	
	
	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}


	public String getProductName() {
		return productName;
	}


	public void setProductName(String productName) {
		this.productName = productName;
	}


	public String getOrderNormType() {
		return orderNormType;
	}


	public void setOrderNormType(String orderNormType) {
		this.orderNormType = orderNormType;
	}


	public String getQuality() {
		return quality;
	}


	public void setQuality(String quality) {
		this.quality = quality;
	}


	public String getVoltage() {
		return voltage;
	}


	public void setVoltage(String voltage) {
		this.voltage = voltage;
	}


	public String getSize() {
		return size;
	}


	public void setSize(String size) {
		this.size = size;
	}


	public String getNominalCapacity() {
		return nominalCapacity;
	}


	public void setNominalCapacity(String nominalCapacity) {
		this.nominalCapacity = nominalCapacity;
	}


	public String getCapacity() {
		return capacity;
	}


	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}


	public double getCapacityValue() {
		return capacityValue;
	}


	public void setCapacityValue(double capacityValue) {
		this.capacityValue = capacityValue;
	}


	public String getMinTemp() {
		return minTemp;
	}


	public void setMinTemp(String minTemp) {
		this.minTemp = minTemp;
	}


	public String getMaxTemp() {
		return maxTemp;
	}


	public void setMaxTemp(String maxTemp) {
		this.maxTemp = maxTemp;
	}


	public String getAllowBias() {
		return allowBias;
	}


	public void setAllowBias(String allowBias) {
		this.allowBias = allowBias;
	}


	public String getTempFeature() {
		return tempFeature;
	}


	public void setTempFeature(String tempFeature) {
		this.tempFeature = tempFeature;
	}


	public String getGenSpec() {
		return genSpec;
	}


	public void setGenSpec(String genSpec) {
		this.genSpec = genSpec;
	}


	public String getExecuteStandard() {
		return executeStandard;
	}


	public void setExecuteStandard(String executeStandard) {
		this.executeStandard = executeStandard;
	}


	public String getTechCondition() {
		return techCondition;
	}


	public void setTechCondition(String techCondition) {
		this.techCondition = techCondition;
	}


	public String getMediumMateria() {
		return mediumMateria;
	}


	public void setMediumMateria(String mediumMateria) {
		this.mediumMateria = mediumMateria;
	}


	public String getPolarity() {
		return polarity;
	}


	public void setPolarity(String polarity) {
		this.polarity = polarity;
	}


	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}
}
