/*
 * Reads and writes a 16-byte binary packet header as eight JNSNumber fields. decoding slices the
 * source bytes at fixed offsets, and encoding writes each field's bytes back in the same order
 * with a running offset. The byte-array constructor decodes first and then totals the fields' type
 * sizes, which getByteSizeOfJPacketHeader reports, falling back to 16 when no total exists.
 * originalID is neither read nor written by these methods. AUXILIARYFLAG gives the single-bit
 * values carried in auxiliaryFlags.
 */
package com.lorvidor.Protocol.Core;

import android.annotation.SuppressLint;

import com.lorvidor.Protocol.Base.JNSNumber;

import java.util.HashMap;

public class JPacketHeader {
	public static final String JPacketHeader_Name="PacketHeader";
	public static final String size_JPacketHeader_Name="size_JPacketHeader";
	public static final String processID_JPacketHeader_Name="processID_JPacketHeader";
	public static final String serviceID_JPacketHeader_Name="serviceID_JPacketHeader";
	public static final String windowID_JPacketHeader_Name="windowID_JPacketHeader";
	public static final String requestKey_JPacketHeader_Name="requestKey_JPacketHeader";
	public static final String controlIndex_JPacketHeader_Name="controlIndex_JPacketHeader";
	public static final String auxiliaryFlagscontrolIndex_JPacketHeader_Name="auxiliaryFlags_JPacketHeader";
	public static final String reserved_JPacketHeader_Name="reserved_JPacketHeader";
	public static final String originalID_JPacketHeader_Name="originalID_JPacketHeader";
	
	/**
	 * Matches the bytes decoding consumes: 4+2+2+2+2+1+1+2 = 16.
	 */
	public static int sizeHeaderDefault=16;
	
	//大小 4字节
	public JNSNumber size=null;
	
	//程序单元会话级ID 2字节
	public JNSNumber processID=null;
	
	//应用服务会话级ID 2 字节
	public JNSNumber serviceID=null;
	
	//窗口会话级ID 2 字节
	public JNSNumber windowID=null;
	
	//由窗口分配唯一Key字节
	public JNSNumber requestKey=null;
	
	//每一个包都有从1开始按照顺序编号
	public JNSNumber controlIndex=null;
	
	//可辅助标记，多个flag通过与运算规算再求总和改值传输
	public JNSNumber auxiliaryFlags=null;
	
	//预留位置
	public JNSNumber reserved=null;
	
	//原始ID，是一种扩展
	public JNSNumber originalID=null;

	//整个PacketHeader的有效字节，默认是16
	private int byteSizeOfJPacketHeader=0;
	/**
	 * Zero means no total has been computed, as after the no-argument constructor, so the default
	 * 16 is returned instead.
	 */
	public int getByteSizeOfJPacketHeader() {
		return byteSizeOfJPacketHeader==0?sizeHeaderDefault:byteSizeOfJPacketHeader;
	}
	
	//PacketHeader的辅助Flags定义
	public enum AUXILIARYFLAG {
		/**
		 * Each value is a distinct power of two, so several flags fit in one byte by OR or sum,
		 * e.g. SKEncrypt 2 plus Encrypt 64 gives 66.
		 */
		AuxiliaryFlagNone(0), //没有flag 值为0
		
		AuxiliaryFlagReserved1(1), //预留第一位 这里暂时空出来留着以后用
		
		AuxiliaryFlagSKEncrypt(2), //Symmetry Key对称密钥加密，方式可以是AES,3DES等
		AuxiliaryFlagLogg(4), //用于标记通信连接层面的数据做记录，cam暂时没有用
		AuxiliaryFlagTest(8), //用于测试透传认证方面的密钥
		AuxiliaryFlagFullCertificate(16), //UDP认证所用，需要完整的认证信息
		AuxiliaryFlagCertificate(32), //在有认证透传的前提下，有一些消息可以不需要认证
		AuxiliaryFlagEncrypt(64), //AES加密标记，如果想要使用其他方式加密标记自行改变
		AuxiliaryFlagEncoding(128); //在嵌套压缩的前提下，把对象编码为base64字符串返回时，标记这个包是base64编码的头报文
		
        private int intValue;
        private static HashMap<Integer, AUXILIARYFLAG> mappings;
        
        /**
         * The map is created lazily here because enum constructors run before the enum's static
         * initializers; an initializer on the mappings field would run after the constants
         * registered themselves and replace the filled map.
         */
        @SuppressLint("UseSparseArrays")
        private static HashMap<Integer, AUXILIARYFLAG> getMappings() {
                if(mappings == null) {
                        synchronized(AUXILIARYFLAG.class) {
                                if(mappings == null) {
                                        mappings = new HashMap<Integer, AUXILIARYFLAG>();
                                }
                        }
                }
                return mappings;
        }
        
        AUXILIARYFLAG(int value) {
                intValue = value;
                // Registers this constant under its bit value for forValue.
                getMappings().put(value, this);
        }
        
        public int getValue() {
                return intValue;
        }

        /**
         * Looks up one exact value; a combined mask such as 66 has no entry and yields null.
         */
        public static AUXILIARYFLAG forValue(int value) {
                return getMappings().get(value);
        }
	};
	
	public JPacketHeader() {
		
	}
	
	/**
	 * Needs at least 16 bytes, or getSubByteArray throws ArrayIndexOutOfBoundsException; decoding
	 * must come first because the size total dereferences every decoded field.
	 */
	public JPacketHeader(byte[] byteDataArray) {
		decoding(byteDataArray);
		setByteSizeOfJPacketHeader();
	}
	
	/**
	 * Adds the type size of each of the eight decoded fields, skipping originalID; any field still
	 * null throws NullPointerException.
	 */
	private void setByteSizeOfJPacketHeader() {
		byteSizeOfJPacketHeader=0;
		byteSizeOfJPacketHeader+=size.sizeWithType(size.getTypeData(size));
		byteSizeOfJPacketHeader+=processID.sizeWithType(processID.getTypeData(processID));
		byteSizeOfJPacketHeader+=serviceID.sizeWithType(serviceID.getTypeData(serviceID));
		byteSizeOfJPacketHeader+=windowID.sizeWithType(windowID.getTypeData(windowID));
		byteSizeOfJPacketHeader+=requestKey.sizeWithType(requestKey.getTypeData(requestKey));
		byteSizeOfJPacketHeader+=controlIndex.sizeWithType(controlIndex.getTypeData(controlIndex));
		byteSizeOfJPacketHeader+=auxiliaryFlags.sizeWithType(auxiliaryFlags.getTypeData(auxiliaryFlags));
		byteSizeOfJPacketHeader+=reserved.sizeWithType(reserved.getTypeData(reserved));
	}
	
	/**
	 * Each getByteArray result is copied at the running offset, so destinationData must hold the
	 * sum of their lengths and all eight fields must be set; with the decoded widths the fields
	 * land at 0, 4, 6, 8, 10, 12, 13 and 14.
	 */
	public void encoding(byte[] destinationData) {
		int offset=0;
		offset+=addSubByteArrayToByteArray(destinationData,size.getByteArray(),offset);
		offset+=addSubByteArrayToByteArray(destinationData,processID.getByteArray(),offset);
		offset+=addSubByteArrayToByteArray(destinationData,serviceID.getByteArray(),offset);
		offset+=addSubByteArrayToByteArray(destinationData,windowID.getByteArray(),offset);
		offset+=addSubByteArrayToByteArray(destinationData,requestKey.getByteArray(),offset);
		offset+=addSubByteArrayToByteArray(destinationData,controlIndex.getByteArray(),offset);
		offset+=addSubByteArrayToByteArray(destinationData,auxiliaryFlags.getByteArray(),offset);
		addSubByteArrayToByteArray(destinationData,reserved.getByteArray(),offset);
	}
	
	/**
	 * Returns the copied length so encoding advances its offset by exactly what was written.
	 */
	private int addSubByteArrayToByteArray(byte[] destinationData,byte[] subByteDataArray,int offset) {
		int count=subByteDataArray.length;
		for (int i=offset; i<offset+count; i++) {
			destinationData[i]=subByteDataArray[i-offset];
		}
		return count;
	}

	/**
	 * Offsets run 0 size, 4 processID, 6 serviceID, 8 windowID, 10 requestKey, 12 controlIndex, 13
	 * auxiliaryFlags, 14 reserved, ending at 16; bytes past 16 are ignored.
	 */
	public void decoding(byte[] sourceData) {
		int offset=0;
		
		size=new JNSNumber(getSubByteArray(sourceData,offset,4),JNSNumber.FORMAT.FM_LONG);
		offset+=4;
		processID=new JNSNumber(getSubByteArray(sourceData,offset,2),JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		offset+=2;
		serviceID=new JNSNumber(getSubByteArray(sourceData,offset,2),JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		offset+=2;
		windowID=new JNSNumber(getSubByteArray(sourceData,offset,2),JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		offset+=2;
		requestKey=new JNSNumber(getSubByteArray(sourceData,offset,2),JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		offset+=2;
		controlIndex=new JNSNumber(getSubByteArray(sourceData,offset,1),JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		offset+=1;
		auxiliaryFlags=new JNSNumber(getSubByteArray(sourceData,offset,1),JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		offset+=1;
		reserved=new JNSNumber(getSubByteArray(sourceData,offset,2),JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}
	
	/**
	 * Copies count bytes starting at begin; begin+count must not exceed the source length.
	 */
	private byte[] getSubByteArray(byte[] oringnalByteArray,int begin,int count) {
		byte[] result=new byte[count];
		int m=0;
		for (int i=begin; i<begin+count; i++) {
        	result[m]=oringnalByteArray[i];
        	m++;
		}
		return result;
	}
}
