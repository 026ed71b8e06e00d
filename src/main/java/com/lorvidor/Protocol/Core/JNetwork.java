package com.lorvidor.Protocol.Core;

/**
 * This Class is Singleton
 */
public class JNetwork {

    /**
     * Object Static để định nghĩa Singleton
     */
    static JNetwork        __netCoreInstance;
    
    /**
     * Thông tin user để đăng nhập
     */
    public String securityPassword;
    public String securityIndex;
    public String encryptPassword;
    public String userType;

    public JNetwork() {
        super();
    }
    
    /**
     * Hàm dùng để trả về object duy nhất của JNetwork
     * @return Instance của JNetwork 
     */
    public static JNetwork shared() {

        if(__netCoreInstance == null)
        {
            synchronized (JNetwork.class)
            {
                if(__netCoreInstance == null)
                {
                    __netCoreInstance = new JNetwork();
                }
            }
        }
        
        return __netCoreInstance;
    }
}
