import javax.microedition.lcdui.Image;

class EnemySprite2 extends Sprite {
    
    int attackStep;
    int frame3;
    int phase;
    Level game;
    int tick;
    int toggle;
    int floorY;
    int ceilingY;
    
    public EnemySprite2(Image[] img,int xpos, int ypos, int width, int topBound, int bottomBound, Level game) {
        super(img, 0, xpos, ypos, width,0,topBound, bottomBound, 2);
        this.frame3 = 18;
        this.game = game;
        this.floorY = bottomBound;
        this.ceilingY = topBound;
        type = "man";
        game.effects.addElement(this);
    }

    void animate() {
        if (phase == 0) {
            setFrame(16);
            Level.ledgeWarning = false;
            this.phase = 1;
           
        }
        else if (phase == 1) {
            setFrame(17);
            this.phase = 2;
            
        }
        else {
            setFrame(frame3);
            if (this.tick == 0) {
                this.frame3++;
            }
            
            this.tick++;
            
            if (this.tick == 3) {
                this.tick = 0;
            }
            
            if (this.frame3 == 20) {
                this.frame3 = 18;
            }
            
        }
    }
    
    public int update() {
        int animFrame = super.update();
        
        if (this.y == game.jumpStartY - 16 && Level.jumping && this.getFrame() == 10) {
            this.setFrame(11);
       
            if (this.x >= 110) {
                game.jumpSpeed = 0;
            }    
        }
        else if (this.y <= game.jumpStartY - 24 && Level.jumping) {
        	if (this.x >= 110) {
            	game.jumpSpeed = 0;
            }
            if (game.jumpSpeed > 2) {           
                game.jumpSpeed--;
            }
            Level.jumping = false;
            if (Level.jumpActive) {
                Level.launched = true;
            }
            if (Level.facingLeft) {
                setVelocity(-game.jumpSpeed, 4);
            }
            else {
                setVelocity(game.jumpSpeed, 4);
            }
            this.setFrame(12);
        }
        else if (this.y == game.jumpStartY && Level.onGround) {
            game.jumpStartY = 0;
            if (Level.onGround && !Level.ledgeWarning) {
                game.idleFlag = 1;
            }  
        }
        if (Level.inputLocked && Level.onGround) {
            game.idleFlag = 0;
            if (this.toggle == 0) {
                this.setFrame(20);
                this.toggle = 1;
            }
            else if (this.toggle == 1) {
                this.setFrame(21);
                this.toggle = 0;
            }
        }
        else if (game.idleFlag == 1 && !Level.jumpActive && !Level.climbing && Level.onGround) {
            
            if ((game.climbDirection == 1 || game.climbDirection == 2 || game.climbDirection == 3) && !Level.firstFrame) {
                this.setFrame(15);
                if (game.climbDirection == 3) {
                    game.climbDirection = 0;
                }
                else {
                    ++game.climbDirection;
                }
            }   
            else if (Level.falling && !Level.firstFrame) {
                animate();
            }
            else if (!Level.falling) {
                this.setFrame(this.attackStep);
                ++this.attackStep;
                if (this.attackStep == 4) {
                    this.attackStep = 0;
                } 
            }
        }
        else if (Level.falling && !Level.ladderHeld) {
            animate();
        }
        
        
        
        
        if (x == floorY - width) {
        	game.jumpSpeed = 0;
        }
        else if (x == ceilingY) {
            
        	game.jumpSpeed = 0;
        }
        
        if (this.y < 16 && !Level.jumping) {
            Level.onSnake = false;
            if (Level.facingLeft) {
                setVelocity(-game.jumpSpeed, 4);
            }
            else {
                setVelocity(game.jumpSpeed, 4);
            }
        }
        else if (this.y < 0) {
        	
        	if (Level.facingLeft) {
                setVelocity(-game.jumpSpeed, 4);
            }
            else {
                setVelocity(game.jumpSpeed, 4);
            }
        	System.out.println("comeing when yp is 0");
        }
        
        else if (this.y > 104 && game.levelIndex != 2) {
            this.retreat();
        }
        
        else if (Level.hitByCobra && (Level.onGround || this.y >= 118)) {
            this.retreat();
        }
        else if (this.y > 128 && game.levelIndex == 2) {
            this.retreat();
        }
        
        
        
        
        
        if (this.getFrame() == 22 || this.getFrame() == 23 || this.getFrame() == 24) {
            if (!Level.ledgeWarning) {
                game.idleFlag = 1;
            }
        }
        return animFrame;
    }
    
    // Flags the level as dying and takes this sprite off screen.
    void retreat() {
       
        Level.dying = true;
            this.hide();
            this.setVelocity(0, 0);      
    }
    }
