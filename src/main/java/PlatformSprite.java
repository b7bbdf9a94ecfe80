import javax.microedition.lcdui.Image;

class PlatformSprite extends Sprite{
    Level game;
    int level;

    public PlatformSprite(Image image,int x,int y,int vx,int minX,int range,Level game,int level) {
        super(image,0,x,y,vx,0,minX,range,1);
        this.game=game;
        this.level=level;
        this.kind=level;
        game.solids.addElement(this);
    }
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
      if(game.levelIndex==9){
          if(level==1)
             adjustSpeed(93);
          else if(level==2)
              adjustSpeed(85);
          else if(level==3)
              adjustSpeed(77);
          else if(level==4)
              adjustSpeed(71);

      }
      else if(game.levelIndex==8){
          if(level==3)
              adjustSpeed(67);
          else if(level==4)
              adjustSpeed(79);
          else if(level==8)
              adjustSpeed(55);
      }
      else if(game.levelIndex==10){
          if(level==1)
              adjustSpeed(45);
      }
          return returnValue;
    }    
}
