/*
 * Models a packet as a header plus an ordered list of named body parameters. Each
 * addParameterWithName call stores a descriptor map under the name, recording the cursor (the body
 * offset when added), the type or class list, an object code, and either a fixed size or the name
 * of a counter parameter, then advances accumulateSize by the fixed size. The constructor takes a
 * request key from a static counter shared by every packet and copies the global string encoding.
 */
package com.lorvidor.Protocol.Core;

import com.lorvidor.Protocol.Base.TYSBinary;
import com.lorvidor.Protocol.Base.TYSFlags;

import java.util.ArrayList;
import java.util.HashMap;

public class Packet {
	private static final String PacketParameterClass="CLASS";
	private static final String PacketParameterType="TYPE";
	private static final String PacketParameterObject="OBJECT";
	private static final String PacketParameterCursor="CURSOR";
	private static final String PacketParameterSize="SIZE";
	private static final String PacketParameterCounter="COUNTER";
	
	public class TVALUE{
		public char type;
		public String value;
		public TVALUE(char ty,String va) {
			
		}
	}
	
	public class TDOUBLE extends TVALUE{
		
		public TDOUBLE(char type,String value) {
			super(type,value);
		}
		
	}
	
	public class TFLOAT extends TVALUE{
		
		public TFLOAT(char type,String value) {
			super(type,value);
		}
	}
	
	public class TINT extends TVALUE {
		
		public TINT(char type,String value) {
			super(type,value);
		}
	}
	
	private static final int PACKET_SIZE_LENGTH=0x4; 
	/**
	 * Sixteen bytes, the same header length JPacketHeader decodes.
	 */
	private static final int PACKET_HEADER_LENGTH=0x10; 
	/**
	 * Shared by all instances; the constructor reads and advances it, so every new Packet consumes
	 * one key.
	 */
	public static short requestCounter=0;
	private static int AuxiliaryFlag=0;
	private static final int AuxiliaryFlagNone=0;
	private static final int AuxiliaryFlagReserved1=0x1;
	private static final int AuxiliaryFlagSKEncrypt=0x2;
	private static final int AuxiliaryFlagLogg=0x4;
	private static final int AuxiliaryFlagTest=0x8;
	private static final int AuxiliaryFlagFullCertificate=0x10;
	private static final int AuxiliaryFlagCertificate=0x20;
	private static final int AuxiliaryFlagEncrypt=0x40;
	private static final int AuxiliaryFlagEncoding=0x80;
	
	public static String PacketStringEncoding=new String();
	
	public class PacketHeader
	{
		public int size;	//大小
		public int processID; //组件唯一id
		public int serviceID;	//应用
		public int windowID;  //具体应用窗口
		
		public int originalID; //原始组件ID
		
		public int requestKey; //同一窗口下发对应一个命令
		public int controlIndex;
		public TYSFlags auxiliaryFlags;
		TYSBinary reserved;
		
		//返回头数据结构实例的二进制数据
		public void encoding(TYSBinary binary) {
			
		}
		
		public void decoding(TYSBinary binary) {
			
		}

		//从二进制数据块分离出来,包括所有的参数
		public void initWithBinary(TYSBinary binary) {
			
		}
		
		//日志打印
		public void logging() {}
	}
	
	public String acquireErrorMessage() {
		return "";
	}
	
	public PacketHeader header=new PacketHeader();
	
	public ArrayList<String> parameterList=new ArrayList<String>();
	public HashMap<String,HashMap<String,Object>> parameter=new HashMap<String,HashMap<String,Object>>();
	
	
	
	//Body 数据大小
	public int accumulateSize;
	
	public boolean isError() {
		
		return false;
	}
		
	/**
	 * The key is the counter's unsigned 16-bit view: after the short passes 32767 it becomes
	 * -32768, read as 32768; when it reaches -1 (0xFFFF) it resets to 0, so keys cycle through 0
	 * to 65534.
	 */
	public Packet() {
		header.requestKey=requestCounter & 0xFFFF;
		requestCounter+=1;
		if((requestCounter & 0xFFFF) >= 0xFFFF )
			requestCounter=0;
		
		// Captures the global encoding as it is at construction; later reassignment of
		// PacketStringEncoding does not reach existing packets.
		encoding=PacketStringEncoding;
	}
		
	public void encoding(TYSBinary binary) {
		
	}
	
	public void decoding(TYSBinary binary) {
		
	}
	
	public void logging() {
		
	}
	
	public void initWithHeader(PacketHeader header,TYSBinary body) {
	
	}
	
	//生成数据包
	public TYSBinary build() {	
		return null;
	}
	
	//自定义参数类型列表
	public void addParameterWithName(String name,ArrayList<String> classList,int size) {
		// The cursor is taken before adding, e.g. after a 4-byte parameter an 8-byte one gets
		// cursor 4 and accumulateSize becomes 12; a repeated name appears twice in parameterList
		// while the map keeps only the latest descriptor.
		HashMap<String,Object> memberData=new HashMap<String,Object>();
		memberData.put(PacketParameterCursor, accumulateSize);
		memberData.put(PacketParameterClass, classList);
		memberData.put(PacketParameterObject, 21);
		memberData.put(PacketParameterSize, size);
		parameterList.add(name);
		accumulateSize+=size;
		parameter.put(name, memberData);
	}
	
	//自定义参数类型列表
	public void addParameterWithName(String name,String[] classList,String counter) {
		// Only the counter name is stored, no size, so accumulateSize is unchanged and the next
		// parameter receives the same cursor.
		HashMap<String,Object> memberData=new HashMap<String,Object>();
		memberData.put(PacketParameterCursor, accumulateSize);
		memberData.put(PacketParameterClass, classList);
		memberData.put(PacketParameterObject, 21);
		memberData.put(PacketParameterCounter, counter);
		parameterList.add(name);
		accumulateSize+=0;
		parameter.put(name, memberData);
	}
	
	//基础类型参数
	public void addParameterWithName(String name,int type,int object,int size) {
		// For type codes 9 through 20 the size comes from TYSBinary.sizeWithType and the passed
		// size is ignored; other types keep the caller's size.
		if (type>=9 && type<=20) {
			size=TYSBinary.sizeWithType(type);
		}
		HashMap<String,Object> memberData=new HashMap<String,Object>();
		memberData.put(PacketParameterCursor, accumulateSize);
		memberData.put(PacketParameterType, type);
		memberData.put(PacketParameterObject, object);
		memberData.put(PacketParameterSize, size);
		parameterList.add(name);
		accumulateSize+=size;
		parameter.put(name, memberData);
	}
	
	//基础类型数组
	public void addParameterWithName(String name,int type,int object,String counter) {
		// Like the counter-based class-list overload, stores no size and leaves accumulateSize
		// unchanged.
		HashMap<String,Object> memberData=new HashMap<String,Object>();
		memberData.put(PacketParameterCursor, accumulateSize);
		memberData.put(PacketParameterType, type);
		memberData.put(PacketParameterObject, object);
		memberData.put(PacketParameterCounter, counter);
		parameterList.add(name);
		accumulateSize+=0;
		parameter.put(name, memberData);
	}
	
	public String encoding;
	public static void setGlobalStringEncoding(String string) {
		
	}
	
	public String stringWithAllowIn(String format) {
		return "";
	}
	
	public String stringWithType(int type) {
		return "";
	}
	
	public int acquireSizeWithName(String name) {
		return 0;
	}
	
	public String  spaceStringWithString(String innerString,int spaceCount) {
		return "";
	}
}
