/*
 * Pairs a numeric capacity value with its nominal capacity text; DAO.queryCapacity creates one per
 * result row from the capacityValue and nominalCapacity columns, and setters keep both fields
 * mutable.
 */
package com.software.yuanliuhongyua.bean;

public class TempResult
{
    private double capacityValue;
    private String nominalCapacity;
    public TempResult(double capacityValue, String nominalCapacity)
    {
        super();
        this.capacityValue = capacityValue;
        this.nominalCapacity = nominalCapacity;
    }
    
    public double getCapacityValue()
    {
        return capacityValue;
    }
    public void setCapacityValue(double capacityValue)
    {
        this.capacityValue = capacityValue;
    }
    public String getNominalCapacity()
    {
        return nominalCapacity;
    }
    public void setNominalCapacity(String nominalCapacity)
    {
        this.nominalCapacity = nominalCapacity;
    }
    
    
}
