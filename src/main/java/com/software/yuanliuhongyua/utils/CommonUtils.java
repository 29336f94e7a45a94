/*
 * Packs a list of strings into comma-joined groups of three, so each output entry has exactly
 * three fields, and pads the final short group with empty fields. An input of 1 or 2 elements
 * gives one padded entry, and an empty input gives an empty result. Longer input is split by its
 * size mod 3, and the one or two trailing elements are removed from the caller's list before
 * grouping, so the passed list is changed.
 */
package com.software.yuanliuhongyua.utils;

import java.util.ArrayList;
import java.util.List;

public class CommonUtils {
	
	/**
	 * 对List<String>进行处理
	 * @param srcList
	 * @return List<String>
	 */
	public static List<String> process(List<String> srcList)
	{
		List<String> destList=new ArrayList<>();
		String temp="";
		int srcSize=srcList.size();
		if (srcSize>0) {
			if (srcSize==1) {
				temp=srcList.get(0)+",,";
				destList.add(temp);
			}else if (srcSize==2) {
				temp=srcList.get(0)+","+srcList.get(1)+",";
				destList.add(temp);
			}else if(srcSize>=3){
				// For example, 5 items a..e give left 2: the loop yields "a,b,c" and the tail adds
				// "d,e,".
				int left=srcSize%3;
				switch (left) {
				case 1:
					temp="";
					String last=srcList.get(srcSize-1);
					srcList.remove(srcSize-1);
					for (int i = 0; i < srcList.size(); i++) {
						String item=srcList.get(i);
						int amtLeft=(i+1)%3;
						switch (amtLeft) {
						case 0:
							temp=temp+item;
							destList.add(temp);
							temp="";
							break;

						default:
							temp=temp+item+",";
							break;
						}
					}
					destList.add(last+",,");
					break;
				case 2:
					temp="";
					String lastOne=srcList.get(srcSize-1);
					String lastButOne=srcList.get(srcSize-2);
					srcList.remove(srcSize-1);
					// After the first removal the list is one shorter, so index srcSize-2 now
					// holds the element that was second to last.
					srcList.remove(srcSize-2);
					for (int i = 0; i < srcList.size(); i++) {
						String item=srcList.get(i);
						int amtLeft=(i+1)%3;
						switch (amtLeft) {
						case 0:
							temp=temp+item;
							destList.add(temp);
							temp="";
							break;

						default:
							temp=temp+item+",";
							break;
						}
					}
					destList.add(lastButOne+","+lastOne+",");
					break;
				case 0:
					for (int i = 0; i < srcList.size(); i++) {
						String item=srcList.get(i);
						int amtLeft=(i+1)%3;
						switch (amtLeft) {
						case 0:
							temp=temp+item;
							destList.add(temp);
							temp="";
							break;

						default:
							temp=temp+item+",";
							break;
						}
					}
					break;
				}
				
			}
		}
		return destList;
	}
	

}
