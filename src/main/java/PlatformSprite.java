/*
 * Implements a platform sprite that adds itself to the level's solids when it is built. On levels
 * 8, 9 and 10, each update also lifts particular platforms, chosen by index, to a fixed height and
 * holds them there.
 */
import javax.microedition.lcdui.Image;

class PlatformSprite extends Sprite{
    Level game;
    int index;

    public PlatformSprite(Image image,int x,int y,int vx,int minX,int range,Level game,int index) {
        super(image,0,x,y,vx,0,minX,range,1);
        this.game=game;
        this.index=index;
        this.kind=index;
        game.solids.addElement(this);
    }
    /**
     * Below y 128 the platform gets vertical velocity -2; once y reaches or passes the target it
     * stops and is snapped there, e.g. level 9 index 1 starting at 140 stops at 93.
     */
    public void adjustSpeed(int y){
        if(this.y>128)
            this.setVelocity(0, -2);
        if(this.y<=y){
            this.setVelocity(0, 0);
            this.y=y;
        }
    }
    public int update(){
      int returnValue=super.update();
      type="base";
      // Only the listed level and index pairs get a target height; every other platform keeps the
      // motion set by super.
      if(game.levelIndex==9){
          if(index==1)
             adjustSpeed(93);
          else if(index==2)
              adjustSpeed(85);
          else if(index==3)
              adjustSpeed(77);
          else if(index==4)
              adjustSpeed(71);

      }
      else if(game.levelIndex==8){
          if(index==3)
              adjustSpeed(67);
          else if(index==4)
              adjustSpeed(79);
          else if(index==8)
              adjustSpeed(55);
      }
      else if(game.levelIndex==10){
          if(index==1)
              adjustSpeed(45);
      }
          return returnValue;
    }    
}
