/*
 * Event object carrying one message string, public in msg and set by the constructor.
 */
package com.quaviza.ljbc.shop.event;

 public class MessageExceptionEvent {
     private final static String TAG = "AsyncEvent";
     public String msg = "";

     /**
      * @param msg 消息
      */
     public MessageExceptionEvent(String msg) {
         this.msg = msg;
     }
     }
