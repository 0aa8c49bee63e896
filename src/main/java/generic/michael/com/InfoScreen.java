/*
 * Shows a fixed list of text lines, picked by the constructor's type argument, as a scrollable
 * page with a back label. keyPressed only changes state: it moves scrollOffset and sets an exit
 * flag. paint stores the Graphics it is given, redraws through drawPage, and then leaves through
 * GameMain once the flag is set. drawPage uses the graphics field, so it relies on paint having
 * stored it first.
 */
package generic.michael.com;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class InfoScreen extends BaseScreen {
    
    private String[] texts;
    
    private Graphics graphics;
    
    /**
     * Set to 1 by keyPressed and acted on only in paint, so the screen leaves after a final redraw
     * rather than inside the key handler.
     */
    private int exitRequested;
    
    /**
     * Index of the first visible line, kept between 0 and texts.length minus visibleLines by
     * keyPressed.
     */
    private byte scrollOffset= 0;
    
    private byte visibleLines = 11;
    
    private byte lineHeight ;
    
    public InfoScreen(int type) {

        // Rows are 15 pixels apart starting at y 21, so the 11 visible rows sit at y 21 through
        // 171.
        lineHeight = 15;
        switch (type) {
            case 0: {
                // Exactly visibleLines entries, so the scroll limit is 11 minus 11, which is 0,
                // and this page never scrolls.
                texts = new String[11];

                texts[0] = "版本：1.0.0";
                texts[1] = "语言：简体中文";
                texts[2] = "详情请访问：";
                texts[3] = "www.gamepublisher.example";
                texts[4] = "wap.gamepublisher.example";
                texts[5] = "客服邮件";
                texts[6] = "cs@gamepublisher.example";
                texts[7] = "客服电话";
                texts[8] = "010-12345678";
                texts[9] = "运营商：";
                texts[10] = "开发商：示例软件";
                break;
            }
            case 1: {
                // With 50 lines, scrollOffset can range from 0 to 39.
                texts = new String[50];

                texts[0] = "游戏描述:";
                texts[1] = "美国的秘密「兽化士兵」";
                texts[2] = "军事基地发生了暴动，";
                texts[3] = "为了保密，而指派已经";
                texts[4] = "被改造成功的海军上尉";
                texts[5] = "纳克前往处理，而纳克";
                texts[6] = "也将发挥兽化变身的能";
                texts[7] = "力，面对危险兽人我们";
                texts[8] = "的纳克又该如何面对？";
                texts[9] = "使用规则:";
                texts[10] = "一款典型的动作类游戏。";
                texts[11] = "玩家可以运用各种连续";
                texts[12] = "技来攻击敌人还可以通";
                texts[13] = "过拾取物品，能量块来";
                texts[14] = "辅助过关。";
                texts[15] = "操作方法按键控制:";
                texts[16] = "方向键上/按键2";
                texts[17] = "       向上走";
                texts[18] = "方向键左/按键4";
                texts[19] = "       向左走";
                texts[20] = "方向键右/按键6";
                texts[21] = "       向右走";
                texts[22] = "方向键下/按键8";
                texts[23] = "       向下走";
                texts[24] = "功能键/按键5";
                texts[25] = "    攻击/确定";
                texts[26] = "按键*       ";
                texts[27] = "        变身";
                texts[28] = "右软键      ";
                texts[29] = "   暂停/返回";
                texts[30] = "左软键      ";
                texts[31] = "   菜单/确定";
                texts[32] = "运营商为:";
                texts[33] = "某某运营商";
                texts[34] = "示例公司";
                texts[35] = "客服电话:010-";
                texts[36] = "12345678";
                texts[37] = "e-mail:";
                texts[38] = "service@";
                texts[39] = "operator.example";
                texts[40] = "资费说明:";
                texts[41] = "按次收费4元/次";
                texts[42] = "退定方式:";
                texts[43] = "1.百宝箱门户退定:通";
                texts[44] = "过手机访问百宝箱在首";
                texts[45] = "页\"取消服务\"栏目";
                texts[46] = "中查询并退定。";
                texts[47] = "2.短信退定:发送";
                texts[48] = "0000至1020查询定购";
                texts[49] = "信息并退定。";
            }
            break;
        }
    
    }
    
    public void drawPage(){
        graphics.setFont( Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL ) );
        graphics.setColor( 0x000000 );
        graphics.fillRect( 0, 0, GameMain.screenWidth, GameMain.screenHeight );
        graphics.setColor( 0x7c , 0x39 , 0x08 );
        graphics.setClip( 0, 0, GameMain.screenWidth, GameMain.screenHeight );

        // The back label is drawn at a fixed y of 203 whatever the screen height.
        graphics.drawString( "返回", 1, 203, 0);
        

        graphics.setColor(0xffffff);
        // Draws texts[scrollOffset] through texts[scrollOffset + 10]; the bounds kept by
        // keyPressed keep these indexes inside the array.
        for(int i=0;i<visibleLines;i++){
            graphics.drawString(texts[scrollOffset+i], 5, 21+i*lineHeight, 0);
        }
        
        
    }

    public void goBack() {
        GameMain.returnToPreviousScreen();
    }

    public void clearTexts(){
        for(int i=0;i<texts.length;i++){
            texts[i] = null;
        }
    }
   
    public void keyPressed(int keyCode) {
        // Key code 8 exits as well as the select key.
        if ( keyCode == GameMain.selectKey  || keyCode == 8) {
            exitRequested=1;
        }
        // -2 and -1 are the device's down and up key codes
        if ((keyCode == -2 || keyCode == Canvas.KEY_NUM8)
                    && scrollOffset<texts.length-visibleLines) {
            scrollOffset++;
        }
        if ((keyCode == -1 || keyCode == Canvas.KEY_NUM2)
                    && scrollOffset>0) {
            scrollOffset--;
        }
    }
    
    public void keyReleased(int keyCode){
        
    }
    
    
    public void paint(Graphics g){
        this.graphics = g;
        // Any exception from drawing or leaving is swallowed, so a failed frame is skipped
        // silently.
        try {
            drawPage();
            if (exitRequested==1) {
                goBack();
            }
        } catch (Exception e) {
        }
    }
}
